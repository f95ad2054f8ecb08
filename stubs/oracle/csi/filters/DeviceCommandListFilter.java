// Stand-in for the server's CSI list filter of DeviceCommand entities.
package oracle.csi.filters;

import oracle.csi.DeviceCommand;
import oracle.csi.DeviceCommandAction;
import oracle.csi.DeviceHandle;

public interface DeviceCommandListFilter extends EntityListFilter<DeviceCommand>
{
    DeviceCommandActionPredicate createActionPredicate(DeviceCommandAction action);
    DeviceCommandDevicePredicate createDevicePredicate(DeviceHandle device);
}
