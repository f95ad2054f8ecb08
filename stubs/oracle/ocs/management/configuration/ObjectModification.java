// Stand-in for the server's configuration store: the change of one object.
package oracle.ocs.management.configuration;

import java.util.Map;

public class ObjectModification<T>
{
    private final T m_object;
    private final Map<String, ?> m_properties;

    public ObjectModification(T object, Map<String, ?> properties)
    {
        m_object = object;
        m_properties = properties;
    }

    public T getModifiedObject()
    {
        return m_object;
    }

    public Map<String, ?> getUpdatedProperties()
    {
        return m_properties;
    }
}
