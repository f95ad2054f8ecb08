// Stand-in for the server's CSI API: handle type ScopeHandle.
package oracle.csi;

public interface ScopeHandle extends ContainerHandle
{
}
