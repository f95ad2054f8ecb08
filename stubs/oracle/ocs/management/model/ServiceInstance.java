// Stand-in for the server's configuration model: a service deployed as an application in an app-server instance.
package oracle.ocs.management.model;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

public class ServiceInstance extends SystemObject
{
    /**
     * From where an instance may be called: anywhere, only from its own app-server instance, or only from its own
     * server instance.
     */
    public enum Locality
    {
        GLOBAL,
        LOCAL_OC4J,
        LOCAL_BEEHIVE_INSTANCE
    }

    private final Service m_service;
    private final Oc4j m_oc4j;
    private final String m_j2eeApplicationName;

    public ServiceInstance(SystemObjectIdentifier id, Service service, Oc4j oc4j, String j2eeApplicationName)
    {
        super(id, j2eeApplicationName);
        m_service = service;
        m_oc4j = oc4j;
        m_j2eeApplicationName = j2eeApplicationName;
    }

    public Service getService()
    {
        return m_service;
    }

    public Oc4j getOc4j()
    {
        return m_oc4j;
    }

    public String getJ2eeApplicationName()
    {
        return m_j2eeApplicationName;
    }
}
