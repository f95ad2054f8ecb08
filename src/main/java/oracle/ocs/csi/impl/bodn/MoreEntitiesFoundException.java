package oracle.ocs.csi.impl.bodn;

import oracle.ocs.csi.impl.bodn.impl.EntityTupleList;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occurred when more than one entities for a given tuple is found. 
 */
public class MoreEntitiesFoundException  extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    public MoreEntitiesFoundException(EntityTupleList tuple)
    {
        // tuple must be non-null. Its text is captured now, so later changes to the list do not
        // alter the message.
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_ENTITY_SEARCH_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,"BODN_MORE_ENTITIES_FOUND_CAUSE",null,new Object[]{tuple.toString()},"BODN_MORE_ENTITIES_FOUND_ACTION",null));
    }
}
