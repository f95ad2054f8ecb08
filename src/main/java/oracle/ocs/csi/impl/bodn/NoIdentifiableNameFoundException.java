package oracle.ocs.csi.impl.bodn;

import oracle.csi.CollabId;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occurred when no entity name was found for
 * a CollabId. 
 */
public class NoIdentifiableNameFoundException  extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    public NoIdentifiableNameFoundException(CollabId collabId)
    {
        // collabId must be non-null. Its text is captured at construction.
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_ENTITY_SEARCH_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,"BODN_NO_ENTITY_NAME_FOUND_CAUSE",null,new Object[]{collabId.toString()},"BODN_NO_ENTITY_NAME_FOUND_ACTION",null));
    }
}
