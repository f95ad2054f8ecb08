// Stand-in for the server's configuration model: a cluster of managed app-server instances.
package oracle.ocs.management.model;

public class ManagedOc4jCluster
{
    private boolean m_ormisEnabled;

    /**
     * True when RMI runs over SSL (ORMIS) in this cluster.
     */
    public boolean isOrmisEnabled()
    {
        return m_ormisEnabled;
    }

    public void setOrmisEnabled(boolean enabled)
    {
        m_ormisEnabled = enabled;
    }
}
