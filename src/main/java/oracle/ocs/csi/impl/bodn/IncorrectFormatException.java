/*
 * Reports a BODN string that does not match the expected format, with the generic
 * BODN_PARSING_FAILED message, error code OCSU_03700 and the incorrect-format cause and action
 * keys.
 */
package oracle.ocs.csi.impl.bodn;

import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * This class wraps an exception related to BODN string does not conform to the expected format.
 */
public class IncorrectFormatException extends BodnParseException
{
    private static final long serialVersionUID = 0L;
    
    /**
     * No throwable is chained here, so getCause returns null; the invalid string goes into the
     * metadata.
     */
    public IncorrectFormatException(String invalidStr)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_PARSING_FAILED"),
              ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03700, 
                                                      "BODN_INCORRECT_FORMAT_CAUSE",
                                                      null,
                                                      new String[]{invalidStr},
                                                      "BODN_INCORRECT_FORMAT_ACTION",
                                                      null));
    }
}
