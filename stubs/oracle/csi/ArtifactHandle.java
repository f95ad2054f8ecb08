// Stand-in for the server's CSI API: handle type ArtifactHandle.
package oracle.csi;

public interface ArtifactHandle extends EntityHandle
{
}
