// Stand-in for the server's CSI API: the AllUsersGroup entity, holding what its setters set.
package oracle.csi;

public class AllUsersGroup extends Group
{
    private static final long serialVersionUID = 1L;
}
