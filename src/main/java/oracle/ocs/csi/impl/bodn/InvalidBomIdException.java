/*
 * Reports a BOM type name that could not be turned into a BOM id, under error code OCSU_03700 and
 * the BODN_PARSING_FAILED message. The three constructors differ only in metadata keys and
 * arguments: one adds the underlying failure's message, one gives just the input value, and one
 * uses the inappropriate-type keys with a type name.
 */
package oracle.ocs.csi.impl.bodn;

import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occured creating a BOM Id from the BOM type name.
 */
public class InvalidBomIdException  extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    /**
     * Only th's message goes into the metadata; th itself is not chained as the cause, and th must
     * be non-null since getMessage is called on it.
     */
    public InvalidBomIdException(String inputValue, Throwable th)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_PARSING_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03700,"BODN_INVALID_BOM_TYPE_NAME_WITH_REASON_CAUSE",new String[]{th.getMessage()},new Object[]{inputValue},"BODN_INVALID_BOM_TYPE_NAME_ACTION",null));
    }

    public InvalidBomIdException(String inputValue )
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_PARSING_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03700,"BODN_INVALID_BOM_TYPE_NAME_CAUSE",null,new Object[]{inputValue},"BODN_INVALID_BOM_TYPE_NAME_ACTION",null));
    }
    
    
    public InvalidBomIdException(String inputValue , String typeName)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_PARSING_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03700,"BODN_INAPPROPRIATE_BOM_TYPE_CAUSE",null,new Object[]{inputValue},"BODN_INAPPROPRIATE_BOM_TYPE_ACTION",new String[]{typeName}));
    }
}
