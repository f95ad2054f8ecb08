// Stand-in for the server's event service: an event, naming who acted, in which container, on which entity.
package oracle.ocs.cspi.event;

import oracle.csi.ActorHandle;
import oracle.csi.ContainerHandle;
import oracle.csi.EntityHandle;

public class Event
{
    private final ActorHandle m_actor;
    private final ContainerHandle m_container;
    private final EntityHandle m_entity;

    /**
     * Any part may be null when the event has none.
     */
    public Event(ActorHandle actor, ContainerHandle container, EntityHandle entity)
    {
        m_actor = actor;
        m_container = container;
        m_entity = entity;
    }

    public ActorHandle getActor()
    {
        return m_actor;
    }

    public ContainerHandle getContainer()
    {
        return m_container;
    }

    public EntityHandle getEntity()
    {
        return m_entity;
    }
}
