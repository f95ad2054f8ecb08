// Stand-in for the server's configuration store: a configured object with its id and optional alias.
package oracle.ocs.management;

public class SystemObject
{
    private final SystemObjectIdentifier m_id;
    private final String m_alias;

    public SystemObject(SystemObjectIdentifier id, String alias)
    {
        m_id = id;
        m_alias = alias;
    }

    public SystemObjectIdentifier getSystemObjectIdentifier()
    {
        return m_id;
    }

    public String getAlias()
    {
        return m_alias;
    }

    /**
     * The model class this object is an instance of.
     */
    public Class<?> getSystemClass()
    {
        return getClass();
    }
}
