// Stand-in for the server's CSI API: handle type AccessorHandle.
package oracle.csi;

public interface AccessorHandle extends EntityHandle
{
}
