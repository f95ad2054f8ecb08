// Stand-in for the server's configuration store: the new value of a watched object.
package oracle.ocs.management.configuration;

public class ValueUpdate<S, V>
{
    private final S m_object;
    private final V m_value;

    public ValueUpdate(S object, V value)
    {
        m_object = object;
        m_value = value;
    }

    public S getSystemObject()
    {
        return m_object;
    }

    public V getValue()
    {
        return m_value;
    }
}
