// Stand-in for the server runtime's service locator.
package oracle.ocs.service;

import java.util.HashMap;
import java.util.Map;

import oracle.csi.CsiException;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.core.util.ApiVersion;
import oracle.ocs.cspi.controls.SystemContext;
import oracle.ocs.cspi.controls.UserContextUtilFactory;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;

/**
 * What the runtime hands a service: its data sources and the active configuration. Every data
 * source name not set otherwise gives the one in-memory database.
 */
public class ServiceLocator
{
    private final Database m_database = new Database();
    private final Map<String, DataSource> m_dataSources = new HashMap<String, DataSource>();
    private final ActiveConfiguration m_configuration = new ActiveConfiguration();
    private volatile SystemObjectIdentifier m_serviceInstanceId;
    private volatile ApiVersion m_version = new ApiVersion(1, 0);

    public synchronized DataSource getDataSource(String name) throws MalConfiguredDataStoreException
    {
        if (name == null)
        {
            throw new MalConfiguredDataStoreException("no data source name given");
        }
        DataSource ds = m_dataSources.get(name);
        return ds == null ? m_database : ds;
    }

    public synchronized void setDataSource(String name, DataSource ds)
    {
        m_dataSources.put(name, ds);
    }

    public ActiveConfiguration getActiveConfiguration()
    {
        return m_configuration;
    }

    public SystemObjectIdentifier getServiceInstanceId()
    {
        return m_serviceInstanceId;
    }

    /**
     * Set by the runtime when it deploys this service instance.
     */
    public void setServiceInstanceId(SystemObjectIdentifier id)
    {
        m_serviceInstanceId = id;
    }

    /**
     * Attaches the system user's principal to the current Subject.
     */
    public void setupSystemUserContext() throws CsiException
    {
        UserContextUtilFactory.getInstance().setupUserContext(SystemContext.getInstance().getSystemPrincipal());
    }

    /**
     * The API version of the running service (1.0 unless the runtime sets another).
     */
    public ApiVersion getVersion()
    {
        return m_version;
    }

    public void setVersion(ApiVersion version)
    {
        m_version = version;
    }
}
