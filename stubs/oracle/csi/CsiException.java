// Stand-in for the server's CSI API: the checked exception of CSI calls, with optional metadata.
package oracle.csi;

public class CsiException extends Exception
{
    private static final long serialVersionUID = 1L;

    private ExceptionMetadata m_metadata;

    public CsiException()
    {
        super();
    }

    public CsiException(String message)
    {
        super(message);
    }

    public CsiException(Throwable cause)
    {
        super(cause);
    }

    public CsiException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public CsiException(String message, ExceptionMetadata metadata)
    {
        super(message);
        m_metadata = metadata;
    }

    public CsiException(String message, Throwable cause, ExceptionMetadata metadata)
    {
        super(message, cause);
        m_metadata = metadata;
    }

    public ExceptionMetadata getExceptionMetadata()
    {
        return m_metadata;
    }
}
