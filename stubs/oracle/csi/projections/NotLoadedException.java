// Stand-in for the server's CSI API: thrown when a property outside the loaded projection is read.
package oracle.csi.projections;

public class NotLoadedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public NotLoadedException(String property)
    {
        super(property);
    }
}
