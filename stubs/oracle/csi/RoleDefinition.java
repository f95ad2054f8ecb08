// Stand-in for the server's CSI API: the RoleDefinition entity, holding what its setters set.
package oracle.csi;

public class RoleDefinition extends Entity
{
    private static final long serialVersionUID = 1L;
}
