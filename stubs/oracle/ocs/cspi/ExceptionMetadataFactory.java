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

    /**
     * The same with any details object (its text is kept); a null logger logs nothing.
     */
    public static ExceptionMetadata createMetadata(ErrorCodes errorCode, String cause, Object[] causeTokens,
        Object[] params, String action, Object[] actionTokens, Logger logger, Object details)
    {
        String text = details == null ? null : details.toString();
        if (logger != null)
        {
            return createMetadata(errorCode, cause, causeTokens, params, action, actionTokens, logger, text);
        }
        return new OcsExceptionMetadata(errorCode, cause, causeTokens, params, action, actionTokens, text);
    }
}
