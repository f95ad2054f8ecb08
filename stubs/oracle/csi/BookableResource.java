// Stand-in for the server's CSI API: the BookableResource entity, holding what its setters set.
package oracle.csi;

public class BookableResource extends Entity
{
    private static final long serialVersionUID = 1L;
}
