// Stand-in for the server's CSI API: the DeviceProfile entity, holding what its setters set.
package oracle.csi;

public class DeviceProfile extends Entity
{
    private static final long serialVersionUID = 1L;

    @Override
    public DeviceProfileHandle getHandle()
    {
        return (DeviceProfileHandle) super.getHandle();
    }
}
