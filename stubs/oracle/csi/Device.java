// Stand-in for the server's CSI API: the Device entity, holding what its setters set.
package oracle.csi;

public class Device extends Entity
{
    private static final long serialVersionUID = 1L;

    @Override
    public DeviceHandle getHandle()
    {
        return (DeviceHandle) super.getHandle();
    }
}
