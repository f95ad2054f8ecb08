// Stand-in for the server runtime's service locator: the one locator of this server.
package oracle.ocs.service.util;

import oracle.ocs.service.ServiceLocator;

public class ServiceLocatorHelper
{
    private static final ServiceLocator s_locator = new ServiceLocator();

    public static ServiceLocator load()
    {
        return s_locator;
    }
}
