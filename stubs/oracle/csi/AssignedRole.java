// Stand-in for the server's CSI API: the AssignedRole entity, holding what its setters set.
package oracle.csi;

public class AssignedRole extends Entity
{
    private static final long serialVersionUID = 1L;
}
