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
     * True when the hosting oc4j is release 11g, as the system property "oc4j.version" tells
     * (e.g. "11.1.1").
     */
    public static boolean isOc4j11g()
    {
        return System.getProperty("oc4j.version", "").startsWith("11");
    }
}
