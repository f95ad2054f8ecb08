// Stand-in for the server's configuration store: one snapshot of configuration objects.
package oracle.ocs.management.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigurationSnapshot
{
    private final List<Object> m_objects = new ArrayList<Object>();

    public synchronized void add(Object systemObject)
    {
        m_objects.add(systemObject);
    }

    public synchronized <T> Collection<T> getSystemObjectsByType(Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Object o : m_objects)
        {
            if (type.isInstance(o))
            {
                found.add(type.cast(o));
            }
        }
        return found;
    }
}
