// Stand-in for the app server's sign-on library: the security configuration (application and instance).
package oracle.security.jazn;

import java.util.Properties;

public class JAZNConfig
{
    private static final JAZNConfig s_instance = new JAZNConfig(null);
    private static final JAZNConfig s_application = new JAZNConfig(s_instance);

    private final JAZNConfig m_parent;
    private final Properties m_properties = new Properties();

    private JAZNConfig(JAZNConfig parent)
    {
        m_parent = parent;
    }

    /**
     * The application's configuration, which inherits the instance's settings; a host fills both
     * through getProperties().
     */
    public static JAZNConfig getJAZNConfig()
    {
        return s_application;
    }

    /**
     * The app server instance's global configuration.
     */
    public static JAZNConfig getOC4JInstanceConfig()
    {
        return s_instance;
    }

    /**
     * This configuration's own value, else the inherited one.
     */
    public String getProperty(String key)
    {
        String value = m_properties.getProperty(key);
        return (value == null && m_parent != null) ? m_parent.getProperty(key) : value;
    }

    public Properties getProperties()
    {
        return m_properties;
    }
}
