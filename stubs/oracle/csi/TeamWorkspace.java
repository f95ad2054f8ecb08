// Stand-in for the server's CSI API: the TeamWorkspace entity, created with new and holding what its setters set.
package oracle.csi;

public class TeamWorkspace extends Workspace
{
    private static final long serialVersionUID = 1L;
}
