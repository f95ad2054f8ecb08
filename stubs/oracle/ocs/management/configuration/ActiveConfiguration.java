// Stand-in for the server's configuration store: the live configuration, read through its current snapshot.
package oracle.ocs.management.configuration;

public class ActiveConfiguration implements Configuration
{
    private final ConfigurationSnapshot m_snapshot = new ConfigurationSnapshot();

    public ConfigurationSnapshot getCurrentSnapshot()
    {
        return m_snapshot;
    }
}
