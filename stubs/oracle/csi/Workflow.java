// Stand-in for the server's CSI API: the Workflow entity, holding what its setters set.
package oracle.csi;

public class Workflow extends Entity
{
    private static final long serialVersionUID = 1L;
}
