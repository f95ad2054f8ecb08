/*
 * Copies entity metadata read from the database onto an Entity. The first three processMeta
 * overloads take a result-set column, a row object or a metadata object and reduce each to an
 * OcsEntityMetaT. That object's bitmask, decoded by EntityMetaSelector, decides which per-kind
 * handlers run. Each handler turns collab ids into lightweight objects and replaces the matching
 * collection on the entity. Labels and categories share the entity's marker set, so their call
 * order matters. The fourth overload sorts one flat table of collab ids by type into markers,
 * locks and bonds.
 */
package oracle.ocs.csi.impl.assembler;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Attachable;
import oracle.csi.Bond;
import oracle.csi.Category;
import oracle.csi.CollabId;
import oracle.csi.ContentEncodingType;
import oracle.csi.Entity;
import oracle.csi.IdentifiableSimpleContent;
import oracle.csi.Lock;
import oracle.csi.Marker;
import oracle.csi.RawString;
import oracle.csi.StateId;
import oracle.csi.Subscription;
import oracle.csi.VirusScanResult;
import oracle.csi.controls.EntityUtils;
import oracle.csi.projections.NotLoadedException;
import oracle.csi.projections.Projection;
import oracle.csi.util.BondableImpl;
import oracle.csi.util.LockableImpl;
import oracle.csi.util.VirusScannableImpl;
import oracle.jdbc.OracleResultSet;
import oracle.ocs.csi.impl.AttachmentHolderImpl;
import oracle.ocs.csi.impl.db.OcsAtchT;
import oracle.ocs.csi.impl.db.OcsAtchTblT;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsCollabIdTblT;
import oracle.ocs.csi.impl.db.OcsEntityMetaT;
import oracle.ocs.csi.impl.db.OcsEntityRsT;
import oracle.ocs.csi.impl.db.VsScanResultTblT;
import oracle.ocs.csi.impl.virusscanner.VirusScanResultUtil;

/**
 * Holds only static methods; the private constructor keeps instances from being made.
 */
public class EntityMetaAssembler {
    
    /**
     * Constant names are spelled exactly as the type string identifiers of collab ids, because the
     * flat-table processMeta resolves them with Enum.valueOf; any other spelling makes valueOf
     * throw IllegalArgumentException.
     */
    private enum META_TYPE { 
                labl, 
                catg, 
                lock, 
                bond, 
    }
    
    private static final Logger s_logger = Logger.getLogger(EntityMetaAssembler.class.getName());

    private EntityMetaAssembler(){}

    /**
     * An SQLException while reading the METADATA column is passed on to the caller.
     */
    public static void processMeta(OracleResultSet ors, Entity entImpl)throws SQLException {
        OcsEntityMetaT ocsmeta   = null;
        // Reads the METADATA column as a typed object through its ORAData factory; a null result
        // is handled by the overload it is passed to.
        ocsmeta = (OcsEntityMetaT)ors.getORAData("METADATA",OcsEntityMetaT.getORADataFactory());
        processMeta(ocsmeta,entImpl);
    }
    
    /**
     * A null entity is rejected before the metadata is read. A failure reading the metadata
     * afterwards is passed on to the caller.
     */
    public static void processMeta(OcsEntityRsT dbEntity, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        OcsEntityMetaT ocsmeta   = null;
        ocsmeta = dbEntity.getMetadata();
        processMeta(ocsmeta,entImpl);
    }
    
    public static void processMeta(OcsEntityMetaT ocsEntMeta, Entity entImpl)throws SQLException {
        if(ocsEntMeta == null){
            // With no metadata object, a substitute is built that carries the bitmask of
            // select(Projection.FULL) and has every table null. Each handler that mask selects
            // then runs with no input, and most of them set an empty collection instead of leaving
            // the entity unset.
            processMeta(new OcsEntityMetaT(new BigDecimal(EntityMetaSelector.select(Projection.FULL).getBitMask()),null,null,null,null,null,null,null,null),entImpl);
            return;
        }
        // The bitmask decides which kinds follow; for example a mask of 18 (2|16) runs only
        // processLabels and processLocks.
        EntityMetaSelector entMetaSel = new EntityMetaSelector(ocsEntMeta.getMetabitmask().intValue());
        // Labels must run before categories: processLabels replaces the whole marker set, while
        // processCategories adds to the markers already attached, so swapping them would drop the
        // categories.
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.LABELS)){
            processLabels(ocsEntMeta.getLabels(),entImpl);
        }
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.CATEGORIES)){
            processCategories(ocsEntMeta.getCategories(),entImpl);
        }
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.BONDS)){
            processBonds(ocsEntMeta.getBonds(),entImpl);
        }
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.LOCKS)){
            processLocks(ocsEntMeta.getLocks(),entImpl);
        }
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.ATTACHMENTS)){
            processAttachments(ocsEntMeta.getAttachments(),entImpl);
        }
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.VSRESULTS)){
            processVSResults(ocsEntMeta.getVsresults(),entImpl);
        }
        if(entMetaSel.isSelected(EntityMetaSelector.METADATA.SUBSCRIPTIONS)){
            processSubscriptions(ocsEntMeta.getSubscriptions(),entImpl);
        }
    }
    
    /**
     * Builds each label through EntityUtils.createEmptyEntity and casts the result to Marker. It
     * then replaces the entity's whole marker set, so a null or empty table leaves the entity with
     * no markers at all.
     */
    public static void processLabels(OcsCollabIdTblT ocslabels, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        Set<Marker> sMarkers = new HashSet<Marker>();
        if(ocslabels != null && ocslabels.length() > 0){
            EntityUtils entUtils = EntityUtils.getInstance();
            for(int i=0;i<ocslabels.length();i++){
                OcsCollabIdT ocscidl = ocslabels.getElement(i);
                Marker m = (Marker)entUtils.createEmptyEntity(ocscidl.toCollabId());
                sMarkers.add(m);
            }
        }
        entImpl.setMarkers(sMarkers);
    }

    /**
     * Adds categories to the markers already on the entity, such as labels set just before,
     * instead of replacing them. If those markers are not loaded (NotLoadedException) or are
     * empty, a new set is started. Each category gets an EMPTY projection and the default state
     * id.
     */
    public static void processCategories(OcsCollabIdTblT ocscats, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        Set<Marker> sMarkers = null;
        try{
            if(entImpl.getAttachedMarkers() != null && entImpl.getAttachedMarkers().size() > 0){
                sMarkers = entImpl.getAttachedMarkers();
            }
        }catch(NotLoadedException nle){
            //do nothing
        }
        if(sMarkers == null){
            sMarkers = new HashSet<Marker>();
        }
        if(ocscats != null && ocscats.length() > 0){
            for(int i=0;i<ocscats.length();i++){
                OcsCollabIdT ocscidl = ocscats.getElement(i);
                Category m = new Category();
                m.setProjection(Projection.EMPTY);
                m.setCollabId(ocscidl.toCollabId());
                m.setStateId(StateId.DEFAULT_STATE_ID);
                sMarkers.add(m);
            }
        }
        entImpl.setMarkers(sMarkers);
    }    
    
    /**
     * Only BondableImpl entities receive bonds; any other entity is left untouched without error.
     * A null or empty table sets an empty list. The list keeps duplicate ids, unlike the sets used
     * for markers.
     */
    public static void processBonds(OcsCollabIdTblT ocsbonds, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        if(entImpl != null && entImpl instanceof BondableImpl){
            Collection<Bond> lsBonds = null;
            BondableImpl bondableEntityImpl = (BondableImpl)entImpl;
            if(ocsbonds != null && ocsbonds.length() > 0){
                lsBonds = new ArrayList<Bond>(ocsbonds.length());
                for(int i=0;i<ocsbonds.length();i++){
                    OcsCollabIdT ocscidl = ocsbonds.getElement(i);
                    Bond b = new Bond();
                    b.setProjection(Projection.EMPTY);
                    b.setCollabId(ocscidl.toCollabId());
                    b.setStateId(StateId.DEFAULT_STATE_ID);
                    lsBonds.add(b);
                }
            }else{
                lsBonds = new ArrayList<Bond>();
            }
            bondableEntityImpl.setBonds(lsBonds);
        }
        
    }
    
    /**
     * Follows the same pattern as processBonds: only LockableImpl entities are changed, and a null
     * or empty table gives an empty list.
     */
    public static void processLocks(OcsCollabIdTblT ocslocks, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        if(entImpl != null && entImpl instanceof LockableImpl){
            Collection<Lock> lsLocks = null;
            LockableImpl lockableImpl = (LockableImpl)entImpl;
            if(ocslocks != null && ocslocks.length() > 0){
                lsLocks = new ArrayList<Lock>(ocslocks.length());
                for(int i=0;i<ocslocks.length();i++){
                    OcsCollabIdT ocscidl = ocslocks.getElement(i);
                    Lock l = new Lock();
                    l.setProjection(Projection.EMPTY);
                    l.setCollabId(ocscidl.toCollabId());
                    l.setStateId(StateId.DEFAULT_STATE_ID);
                    lsLocks.add(l);
                }
            }else{
                lsLocks = new ArrayList<Lock>();
            }
            lockableImpl.setLocks(lsLocks);
        }
        
    }

    /**
     * Only AttachmentHolderImpl entities are changed. Each attachment is described with a BASIC
     * projection from its row. Optional fields that are null (content encoding, language, name,
     * size) are skipped. Character encoding and media type are copied even when null.
     */
    public static void processAttachments(OcsAtchTblT ocsattachs, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        if(entImpl != null && entImpl instanceof AttachmentHolderImpl){
            Set<Attachable> lsAttachments = null;
            AttachmentHolderImpl atchHolderImpl = (AttachmentHolderImpl)entImpl;
            if(ocsattachs != null && ocsattachs.length() > 0){
                lsAttachments = new HashSet<Attachable>(ocsattachs.length());
                for(int i=0;i<ocsattachs.length();i++){
                    OcsAtchT atch = ocsattachs.getElement(i);
                    IdentifiableSimpleContent a = new IdentifiableSimpleContent();
                    a.setProjection(Projection.BASIC);
                    a.setCollabId(atch.getCen().toCollabId());
                    a.setCharacterEncoding(atch.getCharacterEncoding());
                    if(atch.getContentEncoding() != null){
                        a.setContentEncoding(ContentEncodingType.parseEncodingType(atch.getContentEncoding()));
                    }
                    if(atch.getContentLanguage() != null){
                        // The language string is passed whole as the Locale language, with no
                        // split into language and country.
                        a.setContentLanguage(new Locale(atch.getContentLanguage()));
                    }
                    if(atch.getName() != null){
                        a.setName(new RawString(atch.getName()));
                    }
                    if(atch.getDataSize() != null){
                        // BigDecimal.longValue drops any fractional part of the stored size.
                        a.setSize(atch.getDataSize().longValue());
                    }
                    a.setMediaType(atch.getMediaType());
                    lsAttachments.add(a);
                }
            }else{
                lsAttachments = new HashSet<Attachable>();
            }
            atchHolderImpl.setAttachments(lsAttachments);
        }
        
    }
    

    
    /**
     * Only VirusScannableImpl entities are changed. A null table gives an empty set; any non-null
     * table, even an empty one, is converted by VirusScanResultUtil.
     */
    public static void processVSResults(VsScanResultTblT vsResults, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        if(entImpl != null && entImpl instanceof VirusScannableImpl){
            Collection<VirusScanResult> sVSResults = null;
            VirusScannableImpl vsImpl = (VirusScannableImpl)entImpl;
            if(vsResults == null){
                sVSResults = new HashSet<VirusScanResult>();
            }else{
                sVSResults = VirusScanResultUtil.getVirusScanResults(vsResults);
            }
            vsImpl.setScanResults(sVSResults);
        }
        
    }    
    
    /**
     * Works like processLabels, but fills the entity's attached subscriptions and replaces the
     * previous set entirely.
     */
    public static void processSubscriptions(OcsCollabIdTblT ocsSubs, Entity entImpl)throws SQLException {
        if(entImpl == null){
            throw new SQLException("Null Entity");
        }
        Set<Subscription> sSubs = new HashSet<Subscription>();
        if(ocsSubs != null && ocsSubs.length() > 0){
            EntityUtils entUtils = EntityUtils.getInstance();
            for(int i=0;i<ocsSubs.length();i++){
                OcsCollabIdT ocscidl = ocsSubs.getElement(i);
                Subscription s = (Subscription)entUtils.createEmptyEntity(ocscidl.toCollabId());
                sSubs.add(s);
            }
        }
        entImpl.setAttachedSubscriptions(sSubs);
    }
        
    /**
     * Handles one table that mixes labels, categories, locks and bonds, choosing each entry's kind
     * from its collab id type. If the table or its array is null, nothing is changed. Otherwise
     * markers are always replaced, while bonds and locks are set only on BondableImpl and
     * LockableImpl entities.
     */
    public static void processMeta(OcsCollabIdTblT dbCidTbl, Entity entityImpl)throws SQLException {
        if(dbCidTbl != null) {
            OcsCollabIdT [] dbCids = dbCidTbl.getArray();
            if (dbCids != null) {
                CollabId cid = null;
                EntityUtils entUtils = EntityUtils.getInstance();
                Set<Marker> sMarkers = new HashSet<Marker>();
                List<Lock> lsLocks = new ArrayList<Lock>();
                List<Bond> lsBonds = new ArrayList<Bond>();
                for(OcsCollabIdT dbCid : dbCids) {
                    cid = dbCid.toCollabId();
                    // A type identifier with no matching META_TYPE constant makes Enum.valueOf
                    // throw IllegalArgumentException, and the rest of the table is then not
                    // applied.
                    META_TYPE type = Enum.valueOf(META_TYPE.class, cid.getType().getStringIdentifier());
                    switch(type){
                    case labl:
                        Marker m = (Marker)entUtils.createEmptyEntity(cid); 
                        sMarkers.add(m);
                        break;
                    case catg:
                        Category c = new Category();
                        c.setProjection(Projection.EMPTY);
                        c.setCollabId(cid);
                        c.setStateId(StateId.DEFAULT_STATE_ID);
                        sMarkers.add(c);
                        break;
                    case lock:
                        Lock l = new Lock();
                        l.setProjection(Projection.EMPTY);
                        l.setCollabId(cid);
                        l.setStateId(StateId.DEFAULT_STATE_ID);
                        lsLocks.add(l);
                        break;
                    case bond:
                        Bond b = new Bond();
                        b.setProjection(Projection.EMPTY);
                        b.setCollabId(cid);
                        b.setStateId(StateId.DEFAULT_STATE_ID);
                        lsBonds.add(b);
                    default: 
                        break;
                    }
                }
                entityImpl.setMarkers(sMarkers);
                if(entityImpl instanceof BondableImpl){
                    ((BondableImpl)entityImpl).setBonds(lsBonds);
                }
                if(entityImpl instanceof LockableImpl){
                    ((LockableImpl)entityImpl).setLocks(lsLocks);
                }
            }
        }
    }
}
