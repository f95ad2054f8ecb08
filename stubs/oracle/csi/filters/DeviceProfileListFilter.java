// Stand-in for the server's CSI list filter of DeviceProfile entities.
package oracle.csi.filters;

import oracle.csi.DeviceProfile;

public interface DeviceProfileListFilter extends EntityListFilter<DeviceProfile>
{
}
