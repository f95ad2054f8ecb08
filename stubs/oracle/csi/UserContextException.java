// Stand-in for the server's CSI API: thrown when the user context cannot be used or established.
package oracle.csi;

public class UserContextException extends CsiException
{
    private static final long serialVersionUID = 1L;

    public UserContextException(String message, Throwable cause, ExceptionMetadata metadata)
    {
        super(message, cause, metadata);
    }
}
