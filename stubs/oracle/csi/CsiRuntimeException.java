// Stand-in for the server's CSI API: the unchecked exception of CSI calls.
package oracle.csi;

public class CsiRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CsiRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
