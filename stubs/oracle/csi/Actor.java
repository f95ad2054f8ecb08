// Stand-in for the server's CSI API: the Actor entity (a user or other acting party), holding what its setters set.
package oracle.csi;

import java.io.Serializable;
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

    public ActorHandle getHandle()
    {
        return new Handle(getCollabId());
    }

    /**
     * Handles are equal when they refer to the same actor.
     */
    private static final class Handle implements ActorHandle, Serializable
    {
        private static final long serialVersionUID = 1L;

        private final CollabId m_collabId;

        Handle(CollabId collabId)
        {
            m_collabId = collabId;
        }

        public CollabId getCollabId()
        {
            return m_collabId;
        }

        public boolean equals(Object other)
        {
            return other instanceof ActorHandle && m_collabId != null
                && m_collabId.equals(((ActorHandle) other).getCollabId());
        }

        public int hashCode()
        {
            return m_collabId == null ? 0 : m_collabId.hashCode();
        }
    }
}
