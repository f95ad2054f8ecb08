// Stand-in for the server's CSI API: an unrecoverable error of the API.
package oracle.csi;

public class CsiError extends Error
{
    private static final long serialVersionUID = 1L;

    public CsiError(Throwable cause)
    {
        super(cause);
    }
}
