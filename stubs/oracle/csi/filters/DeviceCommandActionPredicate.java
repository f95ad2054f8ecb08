// Stand-in for the server's CSI API: matches a device command's action.
package oracle.csi.filters;

import oracle.csi.DeviceCommandAction;

public class DeviceCommandActionPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final DeviceCommandAction m_action;

    public DeviceCommandActionPredicate(DeviceCommandAction action)
    {
        m_action = action;
    }

    public DeviceCommandAction getAction()
    {
        return m_action;
    }
}
