// Stand-in for the server's CSI API: the Sensitivity entity, holding what its setters set.
package oracle.csi;

public class Sensitivity extends Entity
{
    private static final long serialVersionUID = 1L;
}
