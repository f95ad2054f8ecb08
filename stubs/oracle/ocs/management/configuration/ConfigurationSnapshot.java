// Stand-in for the server's configuration store: one snapshot of configuration objects.
package oracle.ocs.management.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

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

    /**
     * The system object with the given id, or null.
     */
    public synchronized SystemObject find(SystemObjectIdentifier id)
    {
        for (Object o : m_objects)
        {
            if (o instanceof SystemObject && ((SystemObject) o).getSystemObjectIdentifier().equals(id))
            {
                return (SystemObject) o;
            }
        }
        return null;
    }
}
