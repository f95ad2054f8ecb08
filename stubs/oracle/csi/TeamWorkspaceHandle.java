// Stand-in for the server's CSI API: handle type TeamWorkspaceHandle.
package oracle.csi;

public interface TeamWorkspaceHandle extends WorkspaceHandle
{
}
