// Stand-in for the server's CSI API: matches the command's device.
package oracle.csi.filters;

import oracle.csi.DeviceHandle;

public class DeviceCommandDevicePredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public DeviceCommandDevicePredicate(DeviceHandle handle)
    {
        super(handle);
    }
}
