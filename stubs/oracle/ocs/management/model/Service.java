// Stand-in for the server's configuration model: a service, known by its service interface class.
package oracle.ocs.management.model;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

public class Service extends SystemObject
{
    private final Class<?> m_serviceClass;

    public Service(SystemObjectIdentifier id, Class<?> serviceClass)
    {
        super(id, serviceClass.getSimpleName());
        m_serviceClass = serviceClass;
    }

    /**
     * The service's interface class, which names its remote controls in @CsiControls.
     */
    @Override
    public Class<?> getSystemClass()
    {
        return m_serviceClass;
    }
}
