// Stand-in for the server's configuration store: the configured system objects.
package oracle.ocs.management.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

public class ConfigurationSnapshot
{
    private final List<SystemObject> m_objects = new ArrayList<SystemObject>();

    /**
     * Adds a system object to the configuration (what the configuration tools do).
     */
    public synchronized void add(SystemObject object)
    {
        m_objects.add(object);
    }

    public synchronized <T> Collection<T> getSystemObjectsByType(Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (SystemObject object : m_objects)
        {
            if (type.isInstance(object))
            {
                found.add(type.cast(object));
            }
        }
        return found;
    }

    /**
     * The object with the given id, or null.
     */
    public synchronized SystemObject find(SystemObjectIdentifier id)
    {
        for (SystemObject object : m_objects)
        {
            if (object.getSystemObjectIdentifier().equals(id))
            {
                return object;
            }
        }
        return null;
    }
}
