// Stand-in for the server's oracle.ocs.cspi.controls.OcsIdFactory: builds snapshot ids from their parts.
package oracle.ocs.cspi.controls;

import oracle.ocs.cspi.OcsSnapshotId;

public class OcsIdFactory
{
    private static final OcsIdFactory s_instance = new OcsIdFactory();

    public static OcsIdFactory getInstance()
    {
        return s_instance;
    }

    public OcsSnapshotId recreateSnapshotId(Long lockId, Long cacheId, long cacheTs, Long cacheSq)
    {
        return new OcsSnapshotId(lockId, cacheId, cacheTs, cacheSq);
    }
}
