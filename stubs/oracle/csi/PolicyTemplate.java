// Stand-in for the server's CSI API: the PolicyTemplate entity, holding what its setters set.
package oracle.csi;

public class PolicyTemplate extends Entity
{
    private static final long serialVersionUID = 1L;
}
