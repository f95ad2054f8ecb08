// Stand-in for the server's CSI API: unchecked exception for a null argument, with metadata.
package oracle.csi;

public class CsiIllegalNullArgumentException extends CsiIllegalArgumentException
{
    private static final long serialVersionUID = 1L;

    public CsiIllegalNullArgumentException(String message, Throwable cause, ExceptionMetadata metadata)
    {
        super(message, cause, metadata);
    }
}
