// Stand-in for the server's CSI API: the PolicySchema entity, holding what its setters set.
package oracle.csi;

public class PolicySchema extends Entity
{
    private static final long serialVersionUID = 1L;
}
