// Stand-in for the server's CSI API: handle type DeviceProfileHandle.
package oracle.csi;

public interface DeviceProfileHandle extends EntityHandle
{
}
