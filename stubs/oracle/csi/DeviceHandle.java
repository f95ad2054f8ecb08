// Stand-in for the server's CSI API: handle type DeviceHandle.
package oracle.csi;

public interface DeviceHandle extends EntityHandle
{
}
