/*
 * Reports that a BODN lookup found no entity, under error code OCSU_03701 and the
 * BODN_ENTITY_SEARCH_FAILED message. Besides the metadata, the tuple-list constructors keep the
 * tuple list that failed and the Identifiable it was searched under, so a caller catching it can
 * see where resolution stopped; the string constructor leaves both null.
 */
package oracle.ocs.csi.impl.bodn;

import oracle.csi.Identifiable;
import oracle.ocs.csi.impl.bodn.impl.EntityTupleList;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occurred when there was no entity for a given tuple. 
 */
public class NoEntityFoundException  extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    /**
     * Stays null when the exception is built from a plain input string.
     */
    private EntityTupleList m_failedEntityTupleList = null;
    private Identifiable m_parentOfFailedEntityTupleList = null;
    
    public NoEntityFoundException(String inputString)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_ENTITY_SEARCH_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,"BODN_NO_ENTITY_FOUND_CAUSE",null,new Object[]{inputString},"BODN_NO_ENTITY_FOUND_ACTION",null));
    }
    
    /**
     * failedEntityTupleList must be non-null because its toString feeds the metadata; the parent
     * is stored as given and may be null.
     */
    public NoEntityFoundException(EntityTupleList failedEntityTupleList, Identifiable parentOfFailedEntityTupleList)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_ENTITY_SEARCH_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,"BODN_NO_ENTITY_FOUND_CAUSE",null,new Object[]{failedEntityTupleList.toString()},"BODN_NO_ENTITY_FOUND_ACTION",null));
        
        m_failedEntityTupleList = failedEntityTupleList;
        m_parentOfFailedEntityTupleList =parentOfFailedEntityTupleList;  
    }
    
    /**
     * Same as the two-argument form, but also chains cause as the exception's cause.
     */
    public NoEntityFoundException(EntityTupleList failedEntityTupleList, Identifiable parentOfFailedEntityTupleList, Throwable cause)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_ENTITY_SEARCH_FAILED"),cause,
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,"BODN_NO_ENTITY_FOUND_CAUSE",null,new Object[]{failedEntityTupleList.toString()},"BODN_NO_ENTITY_FOUND_ACTION",null));
        
        m_failedEntityTupleList = failedEntityTupleList;
        m_parentOfFailedEntityTupleList =parentOfFailedEntityTupleList;  
    }
    
    public EntityTupleList getFailedEntityTupleList()
    {
        return m_failedEntityTupleList;
    }
    
    public Identifiable getParentOfFailedEntityTupleList()
    {
        return m_parentOfFailedEntityTupleList;
    }
}
