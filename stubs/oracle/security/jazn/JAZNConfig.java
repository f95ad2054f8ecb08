// Stand-in for the app server's sign-on library: the security configuration (application and instance).
package oracle.security.jazn;

import java.util.Properties;

public class JAZNConfig
{
    private static final JAZNConfig s_application = new JAZNConfig();
    private static final JAZNConfig s_instance = new JAZNConfig();

    private final Properties m_properties = new Properties();

    /**
     * The application's configuration; a host fills it through getProperties().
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

    public String getProperty(String key)
    {
        return m_properties.getProperty(key);
    }

    public Properties getProperties()
    {
        return m_properties;
    }
}
