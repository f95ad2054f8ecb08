// Stand-in for the server's environment probe: which app server hosts the server.
package oracle.ocs.service.util;

public class BeeEnv
{
    /**
     * True when the other app server's security classes are present.
     */
    public static boolean isWeblogic()
    {
        try
        {
            Class.forName("weblogic.security.Security");
            return true;
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }

    /**
     * True when the hosting app server is release 11, as the system property "appserver.version" tells
     * (e.g. "11.1.1").
     */
    public static boolean isOc4j11g()
    {
        return System.getProperty("appserver.version", "").startsWith("11");
    }
}
