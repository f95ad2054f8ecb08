// Stand-in for the server's configuration store: the creation of one object.
package oracle.ocs.management.configuration;

public class ObjectCreation<T>
{
    private final T m_object;

    public ObjectCreation(T object)
    {
        m_object = object;
    }

    public T getCreatedObject()
    {
        return m_object;
    }
}
