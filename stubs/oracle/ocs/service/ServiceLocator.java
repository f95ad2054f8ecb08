// Stand-in for the server runtime's service locator: this service instance's id, configuration and system user.
package oracle.ocs.service;

import oracle.csi.CsiException;
import oracle.ocs.cspi.controls.SystemContext;
import oracle.ocs.cspi.controls.UserContextUtilFactory;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;

public class ServiceLocator
{
    private final ActiveConfiguration m_configuration = new ActiveConfiguration();
    private volatile SystemObjectIdentifier m_serviceInstanceId;

    public SystemObjectIdentifier getServiceInstanceId()
    {
        return m_serviceInstanceId;
    }

    /**
     * Set by the server when it deploys this service instance.
     */
    public void setServiceInstanceId(SystemObjectIdentifier id)
    {
        m_serviceInstanceId = id;
    }

    public ActiveConfiguration getActiveConfiguration()
    {
        return m_configuration;
    }

    /**
     * Attaches the system user's principal to the current Subject.
     */
    public void setupSystemUserContext() throws CsiException
    {
        UserContextUtilFactory.getInstance().setupUserContext(SystemContext.getInstance().getSystemPrincipal());
    }
}
