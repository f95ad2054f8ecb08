// Stand-in for the server's configuration store: the deletion of one object.
package oracle.ocs.management.configuration;

import oracle.ocs.management.SystemObjectIdentifier;

public class ObjectDeletion<T>
{
    private final SystemObjectIdentifier m_id;

    public ObjectDeletion(SystemObjectIdentifier id)
    {
        m_id = id;
    }

    public SystemObjectIdentifier getDeletedObjectId()
    {
        return m_id;
    }
}
