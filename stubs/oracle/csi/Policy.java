// Stand-in for the server's CSI API: the Policy entity, holding what its setters set.
package oracle.csi;

public class Policy extends Entity
{
    private static final long serialVersionUID = 1L;
}
