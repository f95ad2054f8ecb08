// Stand-in for the server's configuration model: the site and its debug properties.
package oracle.ocs.management.model;

import java.util.ArrayList;
import java.util.List;

import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;

public class Site extends SystemObject
{
    private final DebugProperties m_debugProperties = new DebugProperties();

    public Site(SystemObjectIdentifier id)
    {
        super(id, null);
    }

    public DebugProperties getDebugProperties()
    {
        return m_debugProperties;
    }

    /**
     * Switches for remote lookups; all off and no retry rules until set.
     */
    public static class DebugProperties
    {
        private boolean m_bestEffortAffinity;
        private boolean m_versionBasedLookup;
        private List<String> m_rmiRetryRules = new ArrayList<String>();

        public boolean isBestEffortAffinityEnabled()
        {
            return m_bestEffortAffinity;
        }

        public void setBestEffortAffinityEnabled(boolean enabled)
        {
            m_bestEffortAffinity = enabled;
        }

        public boolean isVersionBasedLookupEnabled()
        {
            return m_versionBasedLookup;
        }

        public void setVersionBasedLookupEnabled(boolean enabled)
        {
            m_versionBasedLookup = enabled;
        }

        public List<String> getRMIRetryRules()
        {
            return m_rmiRetryRules;
        }

        public void setRMIRetryRules(List<String> rules)
        {
            m_rmiRetryRules = new ArrayList<String>(rules);
        }
    }
}
