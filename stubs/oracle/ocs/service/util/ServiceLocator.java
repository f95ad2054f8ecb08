// Stand-in for the server's service locator: the data sources by name.
package oracle.ocs.service.util;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;

public class ServiceLocator
{
    private final Map<String, DataSource> m_dataSources = new HashMap<String, DataSource>();

    /**
     * The data source registered under name; an unknown name gives MalConfiguredDataStoreException.
     */
    public DataSource getDataSource(String name) throws MalConfiguredDataStoreException
    {
        DataSource ds = m_dataSources.get(name);
        if (ds == null)
        {
            throw new MalConfiguredDataStoreException("No data source " + name);
        }
        return ds;
    }

    public void putDataSource(String name, DataSource dataSource)
    {
        m_dataSources.put(name, dataSource);
    }
}
