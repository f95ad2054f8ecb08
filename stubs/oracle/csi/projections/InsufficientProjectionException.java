// Stand-in for the server's CSI API: an object was not loaded to the projection a call needs.
package oracle.csi.projections;

import oracle.csi.CsiException;

public class InsufficientProjectionException extends CsiException
{
    private static final long serialVersionUID = 1L;

    public InsufficientProjectionException(Projection expected, Projection actual)
    {
        super("Expected projection " + expected + ", actual " + actual);
    }
}
