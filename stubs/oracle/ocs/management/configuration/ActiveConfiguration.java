// Stand-in for the server's configuration store: the active configuration and its listeners.
package oracle.ocs.management.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.ocs.management.SystemObject;

/**
 * Holds the current snapshot of configuration objects. update() changes an object's properties
 * through its setters, then tells the modification listeners registered for its type and every
 * value listener whose evaluated value changed. create() and delete() tell the creation and
 * deletion listeners registered for the object's type.
 */
public class ActiveConfiguration implements Configuration
{
    private final ConfigurationSnapshot m_snapshot = new ConfigurationSnapshot();
    private final List<Object[]> m_modificationListeners = new ArrayList<Object[]>();
    private final List<Object[]> m_creationListeners = new ArrayList<Object[]>();
    private final List<Object[]> m_deletionListeners = new ArrayList<Object[]>();
    // { evaluator, listener, system object, last value }
    private final List<Object[]> m_valueListeners = new ArrayList<Object[]>();

    public ConfigurationSnapshot getCurrentSnapshot()
    {
        return m_snapshot;
    }

    public synchronized <T> void addListener(ObjectModificationListener<T> listener, Class<T> type)
    {
        m_modificationListeners.add(new Object[] { listener, type });
    }

    public synchronized <T> void addListener(ObjectCreationListener<T> listener, Class<T> type)
    {
        m_creationListeners.add(new Object[] { listener, type });
    }

    public synchronized <T> void addListener(ObjectDeletionListener<T> listener, Class<T> type)
    {
        m_deletionListeners.add(new Object[] { listener, type });
    }

    /**
     * Watches the value the evaluator computes from the object; the listener is called each time
     * it changes.
     */
    public synchronized <S, V> void addListener(Evaluator<S, V> evaluator, ValueUpdateListener<S, V> listener,
        S systemObject) throws ObjectNotFoundException
    {
        if (systemObject == null)
        {
            throw new ObjectNotFoundException("No system object to listen to");
        }
        m_valueListeners.add(new Object[] { evaluator, listener, systemObject, evaluator.evaluate(systemObject) });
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
        for (Object[] l : listeners(m_modificationListeners))
        {
            if (((Class<?>) l[1]).isInstance(object))
            {
                ((ObjectModificationListener<T>) l[0]).onObjectModification(new ObjectModification<T>(object, properties));
            }
        }
        for (Object[] l : listeners(m_valueListeners))
        {
            Object value = ((Evaluator<Object, Object>) l[0]).evaluate(l[2]);
            if (!Objects.equals(value, l[3]))
            {
                l[3] = value;
                ((ValueUpdateListener<Object, Object>) l[1]).onValueUpdate(new ValueUpdate<Object, Object>(l[2], value));
            }
        }
    }

    @java.lang.SuppressWarnings("unchecked")
    public void create(SystemObject object) throws ConfigurationListenerException
    {
        m_snapshot.add(object);
        for (Object[] l : listeners(m_creationListeners))
        {
            if (((Class<?>) l[1]).isInstance(object))
            {
                ((ObjectCreationListener<Object>) l[0]).onObjectCreation(new ObjectCreation<Object>(object));
            }
        }
    }

    @java.lang.SuppressWarnings("unchecked")
    public void delete(SystemObject object) throws ConfigurationListenerException
    {
        m_snapshot.remove(object);
        for (Object[] l : listeners(m_deletionListeners))
        {
            if (((Class<?>) l[1]).isInstance(object))
            {
                ((ObjectDeletionListener<Object>) l[0]).onObjectDeletion(
                    new ObjectDeletion<Object>(object.getSystemObjectIdentifier()));
            }
        }
    }

    private synchronized List<Object[]> listeners(List<Object[]> registered)
    {
        return new ArrayList<Object[]>(registered);
    }
}
