// Stand-in for the server's CSI API: matches the device's user.
package oracle.csi.filters;

import oracle.csi.UserHandle;

public class DeviceUserPredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public DeviceUserPredicate(UserHandle handle)
    {
        super(handle);
    }
}
