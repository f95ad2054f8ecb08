// Stand-in for the server's CSI API: the ExternalResource entity, holding what its setters set.
package oracle.csi;

public class ExternalResource extends Entity
{
    private static final long serialVersionUID = 1L;
}
