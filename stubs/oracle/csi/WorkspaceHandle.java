// Stand-in for the server's CSI API: handle type WorkspaceHandle.
package oracle.csi;

public interface WorkspaceHandle extends EntityHandle
{
}
