package oracle.ocs.csi.impl.bodn;

import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occurred trying to parse a collabIdProduct string.
 */
public class CollabIdParseException extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    public CollabIdParseException(String optValue, Throwable th)
    {
        // th must be non-null. Its message is read while the metadata is built, before the
        // superclass constructor runs, and optValue is the rejected input.
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_PARSING_FAILED"),
              th,ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03700, "BODN_COLLAB_PARSE_FAILED_CAUSE",new String[]{th.getMessage()},new Object[]{optValue},"BODN_COLLAB_PARSE_FAILED_ACTION",null));
    }
}
