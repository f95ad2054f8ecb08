// Stand-in for the server's CSI API: handle type ClientApplicationPatchsetHandle.
package oracle.csi;

public interface ClientApplicationPatchsetHandle extends EntityHandle
{
}
