// Stand-in for the server's exception metadata: error code, cause and action keys with their tokens.
package oracle.ocs.cspi;

import oracle.csi.ExceptionMetadata;

public class OcsExceptionMetadata implements ExceptionMetadata
{
    private static final long serialVersionUID = 1L;

    private final ErrorCodes m_errorCode;
    private final String m_cause;
    private final Object[] m_causeTokens;
    private final Object[] m_params;
    private final String m_action;
    private final Object[] m_actionTokens;
    private final String m_details;
    private Throwable m_exception;

    public OcsExceptionMetadata(ErrorCodes errorCode, String cause, Object[] causeTokens, Object[] params,
        String action, Object[] actionTokens, String details)
    {
        m_errorCode = errorCode;
        m_cause = cause;
        m_causeTokens = causeTokens;
        m_params = params;
        m_action = action;
        m_actionTokens = actionTokens;
        m_details = details;
    }

    public void bind(Throwable exception)
    {
        m_exception = exception;
    }

    public ErrorCodes getErrorCode()
    {
        return m_errorCode;
    }

    public String getCause()
    {
        return m_cause;
    }

    public Object[] getCauseTokens()
    {
        return m_causeTokens;
    }

    public Object[] getParams()
    {
        return m_params;
    }

    public String getAction()
    {
        return m_action;
    }

    public Object[] getActionTokens()
    {
        return m_actionTokens;
    }

    public String getDetails()
    {
        return m_details;
    }

    @Override
    public String toString()
    {
        return m_errorCode.getDisplayName() + ": " + m_cause + (m_details == null ? "" : " (" + m_details + ")");
    }

    /**
     * Looks up the metadata of the server's error codes.
     */
    public interface OcsExceptionMetadataQuerier
    {
    }

    /**
     * Base of the factories that hand out queriers.
     */
    public abstract static class BaseOcsExceptionMetadataQuerierFactory
    {
    }

    private static final OcsExceptionMetadataQuerier s_querier = new OcsExceptionMetadataQuerier()
    {
    };

    public static OcsExceptionMetadataQuerier getQuerierInstance()
    {
        return s_querier;
    }
}
