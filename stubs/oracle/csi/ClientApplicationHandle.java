// Stand-in for the server's CSI API: handle type ClientApplicationHandle.
package oracle.csi;

public interface ClientApplicationHandle extends EntityHandle
{
}
