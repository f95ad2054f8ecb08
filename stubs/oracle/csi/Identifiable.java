// Stand-in for the server's CSI API: base of every identified object, holding what its setters set.
package oracle.csi;

import java.io.Serializable;

import oracle.csi.controls.EntityDirectory;
import oracle.csi.projections.Projection;

public class Identifiable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private CollabId m_collabId;
    private Projection m_projection;
    private StateId m_stateId;

    public CollabId getCollabId()
    {
        return m_collabId;
    }

    public void setCollabId(CollabId collabId)
    {
        m_collabId = collabId;
    }

    public Projection getProjection()
    {
        return m_projection;
    }

    public void setProjection(Projection projection)
    {
        m_projection = projection;
    }

    public StateId getStateId()
    {
        return m_stateId;
    }

    public void setStateId(StateId stateId)
    {
        m_stateId = stateId;
    }

    /**
     * The handle of this object: see EntityDirectory.handleOf.
     */
    public IdentifiableHandle getHandle()
    {
        return EntityDirectory.handleOf(this);
    }
}
