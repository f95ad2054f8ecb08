// Stand-in for the server's CSI list filter of DeviceType entities.
package oracle.csi.filters;

import oracle.csi.DeviceProfileHandle;
import oracle.csi.DeviceType;

public interface DeviceTypeListFilter extends EntityListFilter<DeviceType>
{
    DeviceTypeDeviceProfilePredicate createDeviceProfilePredicate(DeviceProfileHandle deviceProfile);
}
