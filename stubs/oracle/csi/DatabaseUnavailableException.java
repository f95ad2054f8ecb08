// Stand-in for the server's CSI API: the database could not be reached.
package oracle.csi;

public class DatabaseUnavailableException extends CsiException
{
    private static final long serialVersionUID = 1L;

    public DatabaseUnavailableException(String message, Throwable cause, ExceptionMetadata metadata)
    {
        super(message, cause, metadata);
    }
}
