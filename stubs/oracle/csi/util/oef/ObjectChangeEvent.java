// Stand-in for the server's CSI API: a change of one object.
package oracle.csi.util.oef;

import oracle.csi.CollabId;
import oracle.csi.SnapshotId;

public class ObjectChangeEvent
{
    private final CollabId m_id;

    private final SnapshotId m_snapshotId;

    public ObjectChangeEvent(CollabId id, SnapshotId snapshotId)
    {
        m_id = id;
        m_snapshotId = snapshotId;
    }

    public CollabId getCollabId()
    {
        return m_id;
    }

    /**
     * @return the object's state after the change, or null if not known.
     */
    public SnapshotId getSnapshotId()
    {
        return m_snapshotId;
    }
}
