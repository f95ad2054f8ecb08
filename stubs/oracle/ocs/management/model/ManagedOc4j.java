// Stand-in for the server's configuration model: an app-server instance run by the process manager, in a cluster, on a server instance.
package oracle.ocs.management.model;

import oracle.ocs.core.util.SecureString;
import oracle.ocs.management.SystemObjectIdentifier;

public class ManagedOc4j extends Oc4j
{
    private final ManagedOc4jCluster m_cluster;
    private final BeehiveInstance m_instance;

    public ManagedOc4j(SystemObjectIdentifier id, String oc4jName, String adminUsername, SecureString adminPassword,
        ManagedOc4jCluster cluster, BeehiveInstance instance)
    {
        super(id, oc4jName, adminUsername, adminPassword);
        m_cluster = cluster;
        m_instance = instance;
    }

    public ManagedOc4jCluster getManagedOc4jCluster()
    {
        return m_cluster;
    }

    public BeehiveInstance getBeehiveInstance()
    {
        return m_instance;
    }
}
