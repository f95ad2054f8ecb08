// Stand-in for the server's CSI implementation API: the server's own identities (system principal, enterprise).
package oracle.ocs.cspi.controls;

import oracle.csi.EnterpriseHandle;
import oracle.csi.PrincipalHandle;

public class SystemContext
{
    private static final SystemContext s_instance = new SystemContext();

    private volatile PrincipalHandle m_systemPrincipal;
    private volatile EnterpriseHandle m_currentEnterprise;

    public static SystemContext getInstance()
    {
        return s_instance;
    }

    public PrincipalHandle getSystemPrincipal()
    {
        return m_systemPrincipal;
    }

    /**
     * Set by the server at start.
     */
    public void setSystemPrincipal(PrincipalHandle systemPrincipal)
    {
        m_systemPrincipal = systemPrincipal;
    }

    public EnterpriseHandle getCurrentEnterprise()
    {
        return m_currentEnterprise;
    }

    /**
     * Set by the server at start.
     */
    public void setCurrentEnterprise(EnterpriseHandle enterprise)
    {
        m_currentEnterprise = enterprise;
    }
}
