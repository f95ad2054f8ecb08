// Stand-in for the server's CSI list filter of Device entities.
package oracle.csi.filters;

import oracle.csi.Device;
import oracle.csi.UserHandle;

public interface DeviceListFilter extends EntityListFilter<Device>
{
    DeviceUserPredicate createUserPredicate(UserHandle user);
}
