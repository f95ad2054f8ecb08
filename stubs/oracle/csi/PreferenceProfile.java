// Stand-in for the server's CSI API: the PreferenceProfile entity, holding what its setters set.
package oracle.csi;

import java.util.Set;

public class PreferenceProfile extends Entity
{
    private static final long serialVersionUID = 1L;

    private Set<PreferenceSet> m_preferenceSets;

    public Set<PreferenceSet> getPreferenceSets()
    {
        return m_preferenceSets;
    }

    public void setPreferenceSets(Set<PreferenceSet> preferenceSets)
    {
        m_preferenceSets = preferenceSets;
    }
}
