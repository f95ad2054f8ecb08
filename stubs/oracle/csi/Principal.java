// Stand-in for the server's CSI API: the Principal entity (a log-in identity of an actor), holding what its setters set.
package oracle.csi;

import java.io.Serializable;

public class Principal extends Entity
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private Entity m_parent;

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * The actor this principal belongs to.
     */
    public Entity getParent()
    {
        return m_parent;
    }

    public void setParent(Entity parent)
    {
        m_parent = parent;
    }

    private PrincipalType m_principalType;

    public PrincipalType getPrincipalType()
    {
        return m_principalType;
    }

    public void setPrincipalType(PrincipalType principalType)
    {
        m_principalType = principalType;
    }

    public PrincipalHandle getHandle()
    {
        return new Handle(getCollabId());
    }

    /**
     * Principals are the same when their collab ids are.
     */
    public boolean equals(Object other)
    {
        return other instanceof Principal && getCollabId() != null
            && getCollabId().equals(((Principal) other).getCollabId());
    }

    public int hashCode()
    {
        return getCollabId() == null ? 0 : getCollabId().hashCode();
    }

    /**
     * Handles are equal when they refer to the same principal.
     */
    private static final class Handle implements PrincipalHandle, Serializable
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
            return other instanceof PrincipalHandle && m_collabId != null
                && m_collabId.equals(((PrincipalHandle) other).getCollabId());
        }

        public int hashCode()
        {
            return m_collabId == null ? 0 : m_collabId.hashCode();
        }
    }
}
