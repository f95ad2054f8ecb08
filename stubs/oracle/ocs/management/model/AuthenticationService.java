// Stand-in for the server's configuration store: the authentication service's settings (SSO type, logout URL).
package oracle.ocs.management.model;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

public class AuthenticationService extends SystemObject
{
    /**
     * jsso: the app server's Java SSO; osso: the HTTP server's SSO module.
     */
    public enum SsoType
    {
        jsso, osso
    }

    private volatile SsoType m_ssoType;
    private final String m_ssoLogoutUrl;

    public AuthenticationService(SystemObjectIdentifier id, SsoType ssoType, String ssoLogoutUrl)
    {
        super(id, null);
        m_ssoType = ssoType;
        m_ssoLogoutUrl = ssoLogoutUrl;
    }

    public SsoType getSsoType()
    {
        return m_ssoType;
    }

    /**
     * Changed through ActiveConfiguration.update.
     */
    public void setSsoType(SsoType ssoType)
    {
        m_ssoType = ssoType;
    }

    public String getSsoLogoutUrl()
    {
        return m_ssoLogoutUrl;
    }
}
