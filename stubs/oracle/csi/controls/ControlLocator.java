// Stand-in for the server's CSI API: finds the implementation of a control.
package oracle.csi.controls;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ControlLocator
{
    private static final ControlLocator s_instance = new ControlLocator();

    private final Map<Class<?>, Object> m_controls = new ConcurrentHashMap<Class<?>, Object>();

    public static ControlLocator getInstance()
    {
        return s_instance;
    }

    /**
     * Makes control the implementation returned for cls (what the server does when it deploys it).
     */
    public <T> void register(Class<T> cls, T control)
    {
        m_controls.put(cls, control);
    }

    /**
     * Throws IllegalStateException when no implementation is deployed for cls.
     */
    public <T> T getControl(Class<T> cls)
    {
        Object control = m_controls.get(cls);
        if (control == null)
        {
            throw new IllegalStateException("No control deployed for " + cls.getName());
        }
        return cls.cast(control);
    }
}
