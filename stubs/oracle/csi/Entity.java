// Stand-in for the server's CSI API: an entity with its attached markers and subscriptions.
package oracle.csi;

import java.util.Set;

import oracle.csi.projections.NotLoadedException;

public class Entity extends Identifiable
{
    private static final long serialVersionUID = 1L;

    private Set<Marker> m_markers;
    private Set<Subscription> m_subscriptions;

    public void setMarkers(Set<Marker> markers)
    {
        m_markers = markers;
    }

    /**
     * The markers last set; throws NotLoadedException until they are set.
     */
    public Set<Marker> getAttachedMarkers()
    {
        if (m_markers == null)
        {
            throw new NotLoadedException("markers");
        }
        return m_markers;
    }

    public void setAttachedSubscriptions(Set<Subscription> subscriptions)
    {
        m_subscriptions = subscriptions;
    }

    public Set<Subscription> getAttachedSubscriptions()
    {
        if (m_subscriptions == null)
        {
            throw new NotLoadedException("subscriptions");
        }
        return m_subscriptions;
    }

    private String m_name;
    private Entity m_parent;
    private Actor m_creator;

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public Entity getParent()
    {
        return m_parent;
    }

    public void setParent(Entity parent)
    {
        m_parent = parent;
    }

    public Actor getCreator()
    {
        return m_creator;
    }

    public void setCreator(Actor creator)
    {
        m_creator = creator;
    }

    private Actor m_modifiedBy;
    private java.util.Date m_createdOn;
    private java.util.Date m_modifiedOn;

    public Actor getModifiedBy()
    {
        return m_modifiedBy;
    }

    public void setModifiedBy(Actor modifiedBy)
    {
        m_modifiedBy = modifiedBy;
    }

    public java.util.Date getCreatedOn()
    {
        return m_createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn)
    {
        m_createdOn = createdOn;
    }

    public java.util.Date getModifiedOn()
    {
        return m_modifiedOn;
    }

    public void setModifiedOn(java.util.Date modifiedOn)
    {
        m_modifiedOn = modifiedOn;
    }

    @Override
    public EntityHandle getHandle()
    {
        return (EntityHandle) super.getHandle();
    }
}
