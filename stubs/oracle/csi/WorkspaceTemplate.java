// Stand-in for the server's CSI API: the WorkspaceTemplate entity, holding what its setters set.
package oracle.csi;

public class WorkspaceTemplate extends Entity
{
    private static final long serialVersionUID = 1L;
}
