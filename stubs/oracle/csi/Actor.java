// Stand-in for the server's CSI API: the Actor entity (a user or other acting party), holding what its setters set.
package oracle.csi;

import java.io.Serializable;

public class Actor extends Entity
{
    private static final long serialVersionUID = 1L;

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
