package oracle.ocs.csi.impl.bodn;

import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception that occurred when access to load the entity
 * named by a BODN string was denied.
 */
public class LoadAccessDeniedException  extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    public LoadAccessDeniedException(String inputValue, Throwable th)
    {
        // Uses the access-denied summary key instead of BODN_PARSING_FAILED. th must be non-null,
        // and only its message is kept; it is not chained.
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_LOAD_ACCESS_DENIED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03700,
                                                      "BODN_LOAD_ACCESS_DENIED_CAUSE",
                                                      new String[]{th.getMessage()},
                                                      new Object[]{inputValue},
                                                      "BODN_LOAD_ACCESS_DENIED_ACTION",
                                                      null));
    }
}
