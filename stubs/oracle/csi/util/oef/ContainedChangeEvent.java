// Stand-in for the server's CSI API: changes of the children of one container.
package oracle.csi.util.oef;

import java.util.Collection;

import oracle.csi.CollabId;

public class ContainedChangeEvent
{
    private final CollabId m_containerId;

    private final Collection<ObjectChangeEvent> m_events;

    public ContainedChangeEvent(CollabId containerId, Collection<ObjectChangeEvent> events)
    {
        m_containerId = containerId;
        m_events = events;
    }

    public CollabId getContainerId()
    {
        return m_containerId;
    }

    /**
     * @return the children's changes; empty if they are not known.
     */
    public Collection<ObjectChangeEvent> getContainedEvents()
    {
        return m_events;
    }
}
