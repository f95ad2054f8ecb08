// Stand-in for the server's framework resource manager: gives the framework's configuration.
package oracle.ocs.framework.service;

import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.service.util.ServiceLocatorHelper;

public class ResourceManager
{
    private static final ResourceManager s_instance = new ResourceManager();

    public static ResourceManager getInstance()
    {
        return s_instance;
    }

    /**
     * The server's active configuration, as the service locator holds it.
     */
    public ActiveConfiguration getFrameworkConfiguration()
    {
        return ServiceLocatorHelper.load().getActiveConfiguration();
    }
}
