// Stand-in for the server's service locator: hands out the server's runtime services.
package oracle.ocs.service.util;

public final class ServiceLocatorHelper
{
    private static final ServiceLocator s_locator = new ServiceLocator();

    private ServiceLocatorHelper()
    {
    }

    public static ServiceLocator load()
    {
        return s_locator;
    }
}
