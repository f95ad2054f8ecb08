// Stand-in for the server's configuration model: an app server instance.
package oracle.ocs.management.model;

import oracle.ocs.core.util.SecureString;
import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

public class Oc4j extends SystemObject
{
    private final String m_oc4jName;
    private final String m_adminUsername;
    private final SecureString m_adminPassword;
    private int m_rmiClientTimeout = 30;
    private int m_rmiLookupTimeout = 10000;

    public Oc4j(SystemObjectIdentifier id, String oc4jName, String adminUsername, SecureString adminPassword)
    {
        super(id, oc4jName);
        m_oc4jName = oc4jName;
        m_adminUsername = adminUsername;
        m_adminPassword = adminPassword;
    }

    public String getOc4jName()
    {
        return m_oc4jName;
    }

    public String getAdminUsername()
    {
        return m_adminUsername;
    }

    public SecureString getAdminPassword()
    {
        return m_adminPassword;
    }

    /**
     * Seconds an RMI connection may stay idle.
     */
    public int getRmiClientTimeout()
    {
        return m_rmiClientTimeout;
    }

    public void setRmiClientTimeout(int seconds)
    {
        m_rmiClientTimeout = seconds;
    }

    /**
     * Milliseconds a lookup may wait for another one in progress.
     */
    public int getRmiLookupTimeout()
    {
        return m_rmiLookupTimeout;
    }

    public void setRmiLookupTimeout(int millis)
    {
        m_rmiLookupTimeout = millis;
    }
}
