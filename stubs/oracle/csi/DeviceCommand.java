// Stand-in for the server's CSI API: the DeviceCommand entity, holding what its setters set.
package oracle.csi;

public class DeviceCommand extends Entity
{
    private static final long serialVersionUID = 1L;

    private DeviceCommandAction m_action;

    public DeviceCommandAction getAction()
    {
        return m_action;
    }

    public void setAction(DeviceCommandAction action)
    {
        m_action = action;
    }
}
