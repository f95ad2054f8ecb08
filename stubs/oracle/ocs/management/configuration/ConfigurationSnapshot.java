// Stand-in for the server's configuration store: the configured system objects.
package oracle.ocs.management.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.model.Site;

public class ConfigurationSnapshot
{
    private final List<Object> m_objects = new ArrayList<Object>();

    /**
     * Adds a system object to the configuration (what the configuration tools do).
     */
    public synchronized void add(Object systemObject)
    {
        m_objects.add(systemObject);
    }

    public synchronized boolean remove(Object systemObject)
    {
        return m_objects.remove(systemObject);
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
     * The object with the given id, or null.
     */
    public synchronized SystemObject find(SystemObjectIdentifier id)
    {
        for (SystemObject object : getSystemObjectsByType(SystemObject.class))
        {
            if (object.getSystemObjectIdentifier().equals(id))
            {
                return object;
            }
        }
        return null;
    }

    public Object getSystemObject(Class<?> type, SystemObjectIdentifier id) throws ObjectNotFoundException
    {
        SystemObject object = find(id);
        if (!type.isInstance(object))
        {
            throw new ObjectNotFoundException("No " + type.getSimpleName() + " with id " + id);
        }
        return object;
    }

    /**
     * The site; null until one is added.
     */
    public Site getSite()
    {
        Collection<Site> sites = getSystemObjectsByType(Site.class);
        return sites.isEmpty() ? null : sites.iterator().next();
    }
}
