// Stand-in for the server's CSI control DeviceManagementControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.ClientApplication;
import oracle.csi.ClientApplicationHandle;
import oracle.csi.ClientApplicationModule;
import oracle.csi.ClientApplicationPatchset;
import oracle.csi.ClientApplicationPatchsetHandle;
import oracle.csi.ClientApplicationVersion;
import oracle.csi.ClientApplicationVersionHandle;
import oracle.csi.CsiException;
import oracle.csi.Device;
import oracle.csi.DeviceCommand;
import oracle.csi.DeviceProfile;
import oracle.csi.DeviceType;
import oracle.csi.filters.ClientApplicationListFilter;
import oracle.csi.filters.ClientApplicationModuleListFilter;
import oracle.csi.filters.ClientApplicationPatchsetListFilter;
import oracle.csi.filters.ClientApplicationVersionListFilter;
import oracle.csi.filters.DeviceCommandListFilter;
import oracle.csi.filters.DeviceListFilter;
import oracle.csi.filters.DeviceProfileListFilter;
import oracle.csi.filters.DeviceTypeListFilter;
import oracle.csi.filters.ListResult;

/**
 * Unless a control is registered, ControlLocator's proxy answers each list from EntityDirectory,
 * keeping entities whose parent is the handle argument and that match the filter's predicate.
 */
public interface DeviceManagementControl
{
    ListResult<ClientApplication> listClientApplications(ClientApplicationListFilter filter) throws CsiException;
    ListResult<ClientApplicationVersion> listClientApplicationVersions(ClientApplicationHandle application, ClientApplicationVersionListFilter filter) throws CsiException;
    ListResult<ClientApplicationPatchset> listClientApplicationPatchsets(ClientApplicationVersionHandle version, ClientApplicationPatchsetListFilter filter) throws CsiException;
    ListResult<ClientApplicationModule> listClientApplicationModules(ClientApplicationPatchsetHandle patchset, ClientApplicationModuleListFilter filter) throws CsiException;
    ListResult<Device> listDevices(DeviceListFilter filter) throws CsiException;
    ListResult<DeviceCommand> listDeviceCommands(DeviceCommandListFilter filter) throws CsiException;
    ListResult<DeviceProfile> listDeviceProfiles(DeviceProfileListFilter filter) throws CsiException;
    ListResult<DeviceType> listDeviceTypes(DeviceTypeListFilter filter) throws CsiException;
}
