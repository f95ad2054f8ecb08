// Stand-in for the server's CSI API: handle type PersonalWorkspaceHandle.
package oracle.csi;

public interface PersonalWorkspaceHandle extends WorkspaceHandle
{
}
