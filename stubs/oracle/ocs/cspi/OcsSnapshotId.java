// Stand-in for the server's oracle.ocs.cspi.OcsSnapshotId: the id of one state of an entity.
package oracle.ocs.cspi;

import java.util.Objects;

import oracle.csi.SnapshotId;

public class OcsSnapshotId implements SnapshotId
{
    private final long m_lockId;
    private final long m_cacheId;
    private final long m_cacheTs;
    private final long m_cacheSq;

    /** cacheTs is in epoch milliseconds. */
    public OcsSnapshotId(long lockId, long cacheId, long cacheTs, long cacheSq)
    {
        m_lockId = lockId;
        m_cacheId = cacheId;
        m_cacheTs = cacheTs;
        m_cacheSq = cacheSq;
    }

    public long getLockId()
    {
        return m_lockId;
    }

    public long getCacheId()
    {
        return m_cacheId;
    }

    public long getCacheTs()
    {
        return m_cacheTs;
    }

    public long getCacheSq()
    {
        return m_cacheSq;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof OcsSnapshotId))
        {
            return false;
        }
        OcsSnapshotId s = (OcsSnapshotId) o;
        return m_lockId == s.m_lockId && m_cacheId == s.m_cacheId && m_cacheTs == s.m_cacheTs
            && m_cacheSq == s.m_cacheSq;
    }

    public int hashCode()
    {
        return Objects.hash(m_lockId, m_cacheId, m_cacheTs, m_cacheSq);
    }

    public String toString()
    {
        return m_lockId + "." + m_cacheId + "." + m_cacheTs + "." + m_cacheSq;
    }
}
