// Stand-in for the server's CSI API: handle type ArtifactContainerHandle.
package oracle.csi;

public interface ArtifactContainerHandle extends ContainerHandle
{
}
