// Stand-in for the server's CSI API: a collaboration id (type and eid).
package oracle.csi;

import java.io.Serializable;

public class CollabId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final BomTypeId m_type;
    private final Eid m_eid;

    public CollabId(BomTypeId type, Eid eid)
    {
        m_type = type;
        m_eid = eid;
    }

    public BomTypeId getType()
    {
        return m_type;
    }

    public Eid getEid()
    {
        return m_eid;
    }
}
