// Stand-in for the server's CSI API: the Actor entity, holding what its setters set.
package oracle.csi;

import java.util.Set;

import oracle.csi.projections.Projection;

public class Actor extends Entity
{
    private static final long serialVersionUID = 1L;

    public static final Projection EMPTY_WITH_PREFERENCES = new Projection("EMPTY_WITH_PREFERENCES", Projection.EMPTY)
    {
        private static final long serialVersionUID = 1L;
    };

    private Set<Principal> m_principals;

    public Set<Principal> getPrincipals()
    {
        return m_principals;
    }

    public void setPrincipals(Set<Principal> principals)
    {
        m_principals = principals;
    }

    private PreferenceProfile m_activePreferenceProfile;

    public PreferenceProfile getActivePreferenceProfile()
    {
        return m_activePreferenceProfile;
    }

    public void setActivePreferenceProfile(PreferenceProfile activePreferenceProfile)
    {
        m_activePreferenceProfile = activePreferenceProfile;
    }

    @Override
    public ActorHandle getHandle()
    {
        return (ActorHandle) super.getHandle();
    }
}
