// Stand-in for the server's exception metadata factory: builds the metadata and logs it.
package oracle.ocs.cspi;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.ExceptionMetadata;

public final class ExceptionMetadataFactory
{
    private ExceptionMetadataFactory()
    {
    }

    public static ExceptionMetadata createMetadata(ErrorCodes errorCode, String cause, Object[] causeTokens,
        Object[] params, String action, Object[] actionTokens)
    {
        return new OcsExceptionMetadata(errorCode, cause, causeTokens, params, action, actionTokens, null);
    }

    public static ExceptionMetadata createMetadata(ErrorCodes errorCode, String cause, Object[] causeTokens,
        Object[] params, String action, Object[] actionTokens, Logger logger, String details)
    {
        ExceptionMetadata em = new OcsExceptionMetadata(errorCode, cause, causeTokens, params, action,
            actionTokens, details);
        logger.log(Level.FINE, "{0}", em);
        return em;
    }

    public static ExceptionMetadata createMetadata(ErrorCodes errorCode, String details, Logger logger)
    {
        return createMetadata(errorCode, null, null, null, null, null, logger, details);
    }
}
