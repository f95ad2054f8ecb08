// Stand-in for the server's CSI API: handle type ContainerHandle.
package oracle.csi;

public interface ContainerHandle extends EntityHandle
{
}
