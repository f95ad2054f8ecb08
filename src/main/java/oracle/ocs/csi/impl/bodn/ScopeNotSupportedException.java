package oracle.ocs.csi.impl.bodn;

import java.util.List;

import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.EntityTupleList;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occurred when scope state is not supported when searching for an Entity.
 */
public class ScopeNotSupportedException extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    public ScopeNotSupportedException(List<EntityTuple> tupleList,String bomType)
    {
        // The tuples are wrapped in an EntityTupleList only to render their text for the message.
        // bomType goes into the cause tokens.
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_ENTITY_SEARCH_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,"BODN_SCOPE_NOT_SUPPORTED_CAUSE",new String[]{bomType},new Object[]{new EntityTupleList(tupleList,null).toString()},"BODN_SCOPE_NOT_SUPPORTED_ACTION",null));
    }
}
