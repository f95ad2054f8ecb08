// Stand-in for the server's configuration store: the active configuration and its listeners.
package oracle.ocs.management.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the current snapshot of configuration objects. update() changes an object's properties
 * through its setters and tells the modification listeners registered for its type.
 */
public class ActiveConfiguration implements Configuration
{
    private final ConfigurationSnapshot m_snapshot = new ConfigurationSnapshot();
    private final List<Object[]> m_modificationListeners = new ArrayList<Object[]>();

    public ConfigurationSnapshot getCurrentSnapshot()
    {
        return m_snapshot;
    }

    public synchronized <T> void addListener(ObjectModificationListener<T> listener, Class<T> type)
    {
        m_modificationListeners.add(new Object[] { listener, type });
    }

    /**
     * Sets each property (name as in its setter, e.g. "DbUploadBufferSize") and calls the
     * listeners for the object's type with the changed properties.
     */
    @java.lang.SuppressWarnings("unchecked")
    public <T> void update(T object, Map<String, ?> properties) throws ConfigurationListenerException
    {
        try
        {
            for (Map.Entry<String, ?> e : properties.entrySet())
            {
                for (java.lang.reflect.Method m : object.getClass().getMethods())
                {
                    if (m.getName().equals("set" + e.getKey()) && m.getParameterCount() == 1)
                    {
                        m.invoke(object, e.getValue());
                    }
                }
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new ConfigurationListenerException("cannot set " + properties + ": " + e);
        }
        List<Object[]> listeners;
        synchronized (this)
        {
            listeners = new ArrayList<Object[]>(m_modificationListeners);
        }
        for (Object[] l : listeners)
        {
            if (((Class<?>) l[1]).isInstance(object))
            {
                ((ObjectModificationListener<T>) l[0]).onObjectModification(new ObjectModification<T>(object, properties));
            }
        }
    }
}
