// Stand-in for the server runtime's access to its service locator.
package oracle.ocs.service.util;

import oracle.ocs.service.ServiceLocator;

public final class ServiceLocatorHelper
{
    private static final ServiceLocator s_locator = new ServiceLocator();

    private ServiceLocatorHelper()
    {
    }

    /**
     * The one service locator of this runtime.
     */
    public static ServiceLocator load()
    {
        return s_locator;
    }
}
