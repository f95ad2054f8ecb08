/*
 * Converts a requested projection into an integer bitmask naming which kinds of entity metadata to
 * load, and reports which kinds a mask includes. Each METADATA constant other than NONE is a
 * distinct power of two, so masks are built with OR and tested with AND. The class-aware select
 * also leaves out kinds the entity class cannot hold.
 */
package oracle.ocs.csi.impl.assembler;

import oracle.csi.AttachmentHolder;
import oracle.csi.Bondable;
import oracle.csi.Entity;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.Lockable;
import oracle.csi.VirusScannable;
import oracle.csi.projections.Projection;

public class EntityMetaSelector {
    
    /**
     * Each value is a single bit, and NONE is zero; the name strings are lowercase labels of the
     * kinds.
     */
    public enum METADATA {
        NONE(0,"none"),
        ACLS(1,"acls"),
        LABELS(2,"labels"),
        CATEGORIES(4,"categories"),
        BONDS(8,"bonds"),
        LOCKS(16,"locks"),
        ATTACHMENTS(32,"attachments"),
        MULT_CURSOR(64,"mult_cursor"),
        CHANGE_SUMMARY(128,"change_summary"),
        VSRESULTS(256,"vsresults"),
        SUBSCRIPTIONS(1024,"subscriptions"),
        WORKFLOW_PAYLOAD(16384,"workflow_payload"),
        METADATA(32768,"metadata");
        private int m_value;
        private String m_name;
        METADATA(int value,String name){
            m_value = value;
            m_name = name;
        }
        
        public int getValue(){
            return m_value;
        }
        
        public String getName(){
            return m_name;
        }
    }
    /**
     * The NONE default is always overwritten by the constructor.
     */
    private int m_iBitMask = METADATA.NONE.getValue();
    EntityMetaSelector(int iBitMask){
        m_iBitMask = iBitMask;
    }
    
    /**
     * ORs the given kinds together; select(LABELS, LOCKS) gives 2|16 = 18, and calling it with no
     * arguments gives 0.
     */
    public static EntityMetaSelector select(METADATA ... metaAttrs){
        int iBitMask = METADATA.NONE.getValue();
        for(METADATA metaAttr : metaAttrs){
            iBitMask = iBitMask | metaAttr.getValue();
        }
        return new EntityMetaSelector(iBitMask);
    }

    /**
     * Ignores the entity class, so META switches on bonds, locks and attachments for any entity.
     * For a projection where only contains(META) is true, the mask is 2|4|8|16|32|1024|32768 =
     * 33854.
     */
    public static EntityMetaSelector select(Projection prj){
        int iBitMask = METADATA.NONE.getValue();
        if(prj.contains(Projection.SECURITY)){
            iBitMask = iBitMask | METADATA.ACLS.getValue();
        }
        if(prj.contains(Projection.META)){
            iBitMask = iBitMask | METADATA.LABELS.getValue();
            iBitMask = iBitMask | METADATA.CATEGORIES.getValue();
            iBitMask = iBitMask | METADATA.BONDS.getValue();
            iBitMask = iBitMask | METADATA.LOCKS.getValue();
            iBitMask = iBitMask | METADATA.ATTACHMENTS.getValue();
            iBitMask = iBitMask | METADATA.SUBSCRIPTIONS.getValue();
            iBitMask = iBitMask | METADATA.METADATA.getValue();
        }    
        if(prj.contains(HeterogeneousFolder.EMPTY_WITH_CHANGE_SUMMARY)){
            iBitMask = iBitMask | METADATA.CHANGE_SUMMARY.getValue();
        }
        if(prj.contains(Projection.FULL)){
            iBitMask = iBitMask | METADATA.CHANGE_SUMMARY.getValue();
            iBitMask = iBitMask | METADATA.WORKFLOW_PAYLOAD.getValue();
        }
        if(prj.contains(Projection.FULL) || prj.contains(VirusScannable.BASIC_WITH_VIRUS_SCAN_RESULTS)){
            iBitMask = iBitMask | METADATA.VSRESULTS.getValue();
        }
        return new EntityMetaSelector(iBitMask);
    }    
    
    
    /**
     * Same as select(Projection), except that locks, bonds, attachments and virus-scan results are
     * added only when the class implements Lockable, Bondable, AttachmentHolder or VirusScannable.
     * For a META projection on a class that is not Lockable, bit 16 stays clear.
     */
    public static EntityMetaSelector select(Class<? extends Entity> clEntity, Projection prj){
        int iBitMask = METADATA.NONE.getValue();
        if(prj.contains(Projection.SECURITY)){
            iBitMask = iBitMask | METADATA.ACLS.getValue();
        }
        if(prj.contains(Projection.META)){
            iBitMask = iBitMask | METADATA.LABELS.getValue();
            iBitMask = iBitMask | METADATA.CATEGORIES.getValue();
            iBitMask = iBitMask | METADATA.SUBSCRIPTIONS.getValue();
            iBitMask = iBitMask | METADATA.METADATA.getValue();
        }    
        if(prj.contains(Projection.META) && Lockable.class.isAssignableFrom(clEntity)){
            iBitMask = iBitMask | METADATA.LOCKS.getValue();
        }
        if(prj.contains(Projection.META) && Bondable.class.isAssignableFrom(clEntity)){
            iBitMask = iBitMask | METADATA.BONDS.getValue();
        }    
        if(prj.contains(HeterogeneousFolder.EMPTY_WITH_CHANGE_SUMMARY)){
            iBitMask = iBitMask | METADATA.CHANGE_SUMMARY.getValue();
        }
        if(prj.contains(Projection.FULL)){
            iBitMask = iBitMask | METADATA.WORKFLOW_PAYLOAD.getValue();
            iBitMask = iBitMask | METADATA.CHANGE_SUMMARY.getValue();        
        }
        if(prj.contains(Projection.META) && AttachmentHolder.class.isAssignableFrom(clEntity)){
            iBitMask = iBitMask | METADATA.ATTACHMENTS.getValue();
        }
        if((prj.contains(Projection.FULL) || prj.contains(VirusScannable.BASIC_WITH_VIRUS_SCAN_RESULTS)) && VirusScannable.class.isAssignableFrom(clEntity)){
            iBitMask = iBitMask | METADATA.VSRESULTS.getValue();
        }
        return new EntityMetaSelector(iBitMask);
    }
    
    /**
     * True when the kind's bit is set; with mask 18, LOCKS gives 18&16 = 16 (true) and BONDS gives
     * 18&8 = 0 (false). NONE is never selected, because its value is 0.
     */
    public boolean isSelected(METADATA attr){
        return (((m_iBitMask & attr.getValue()) != 0));
    }

    public int getBitMask(){
        return m_iBitMask;
    }

}
