// Stand-in for the server API's unchecked error.
package oracle.csi;

public class CsiRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private ExceptionMetadata m_metadata;

    public CsiRuntimeException(String message)
    {
        super(message);
    }

    public CsiRuntimeException(Throwable cause)
    {
        super(cause);
    }

    public CsiRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public CsiRuntimeException(String message, Throwable cause, ExceptionMetadata metadata)
    {
        super(message, cause);
        m_metadata = metadata;
    }

    public ExceptionMetadata getExceptionMetadata()
    {
        return m_metadata;
    }
}
