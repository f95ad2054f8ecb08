// Stand-in for the server's CSI API: unchecked exception for an invalid argument, with metadata.
package oracle.csi;

public class CsiIllegalArgumentException extends IllegalArgumentException
{
    private static final long serialVersionUID = 1L;

    private final ExceptionMetadata m_metadata;

    public CsiIllegalArgumentException(String message, Throwable cause, ExceptionMetadata metadata)
    {
        super(message, cause);
        m_metadata = metadata;
    }

    public ExceptionMetadata getExceptionMetadata()
    {
        return m_metadata;
    }
}
