// Stand-in for the server's CSI factory of DeviceManagement list filters.
package oracle.csi.controls;

import oracle.csi.filters.ClientApplicationListFilter;
import oracle.csi.filters.ClientApplicationModuleListFilter;
import oracle.csi.filters.ClientApplicationPatchsetListFilter;
import oracle.csi.filters.ClientApplicationVersionListFilter;
import oracle.csi.filters.DeviceCommandListFilter;
import oracle.csi.filters.DeviceListFilter;
import oracle.csi.filters.DeviceProfileListFilter;
import oracle.csi.filters.DeviceTypeListFilter;

public class DeviceManagementFactory
{
    private static final DeviceManagementFactory s_instance = new DeviceManagementFactory();

    public static DeviceManagementFactory getInstance()
    {
        return s_instance;
    }

    public ClientApplicationListFilter createClientApplicationListFilter()
    {
        return ListFilterProxy.create(ClientApplicationListFilter.class);
    }

    public ClientApplicationModuleListFilter createClientApplicationModuleListFilter()
    {
        return ListFilterProxy.create(ClientApplicationModuleListFilter.class);
    }

    public ClientApplicationPatchsetListFilter createClientApplicationPatchsetListFilter()
    {
        return ListFilterProxy.create(ClientApplicationPatchsetListFilter.class);
    }

    public ClientApplicationVersionListFilter createClientApplicationVersionListFilter()
    {
        return ListFilterProxy.create(ClientApplicationVersionListFilter.class);
    }

    public DeviceListFilter createDeviceListFilter()
    {
        return ListFilterProxy.create(DeviceListFilter.class);
    }

    public DeviceCommandListFilter createDeviceCommandListFilter()
    {
        return ListFilterProxy.create(DeviceCommandListFilter.class);
    }

    public DeviceProfileListFilter createDeviceProfileListFilter()
    {
        return ListFilterProxy.create(DeviceProfileListFilter.class);
    }

    public DeviceTypeListFilter createDeviceTypeListFilter()
    {
        return ListFilterProxy.create(DeviceTypeListFilter.class);
    }
}
