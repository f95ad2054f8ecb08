// Stand-in for the server's CSI API: the caller may not access the entity.
package oracle.csi;

public class AccessDeniedException extends CsiException
{
    private static final long serialVersionUID = 1L;

    public AccessDeniedException(String message)
    {
        super(message);
    }
}
