// Stand-in for the server's CSI API: matches the device type's profile.
package oracle.csi.filters;

import oracle.csi.DeviceProfileHandle;

public class DeviceTypeDeviceProfilePredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public DeviceTypeDeviceProfilePredicate(DeviceProfileHandle handle)
    {
        super(handle);
    }
}
