// Stand-in for the server's CSI API: handle type ClientApplicationVersionHandle.
package oracle.csi;

public interface ClientApplicationVersionHandle extends EntityHandle
{
}
