package oracle.ocs.csi.impl.util.oef;

import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.ocs.omb.lib.ByteArray;
import oracle.ocs.omb.lib.Bytes;
import oracle.ocs.omb.oef.ObjectId;

/**
 * Wraps a collab id in an object id.
 * Uses direct serialization into the buffer instead of a conversion to a string.
 */
public class OefId extends ObjectId
{
    private final CollabId m_cid;

    /**
     * Creates an object id from a collab id.
     * @param id id to wrap.
     */
    public OefId(CollabId id)
    {
        // The object id bytes hold only the eid. Collab ids that differ only in enterprise, site
        // or type map to identical bytes.
        super(toByteArray(id));
        m_cid = id;
    }

    /**
     * Returns the underlying collabid.
     * @return collab id.
     */
    public CollabId asCollabId()
    {
        return m_cid;
    }

    /**
     * Turns a collabId into a byte array holding its eid.
     * @param id id to convert.
     * @return 22 byte array with the high, middle and low order eid bits.
     */
    private static ByteArray toByteArray(CollabId id)
    {
        // 22 = 8 + 8 + 6: two full longs plus the low 48 bits packed into 6 bytes, not the 8 bytes
        // ContainerProtocol writes.
        byte[] buf = new byte[22];
        Eid eid = id.getEid();
        Bytes.putLong(eid.getHighOrder64Bits(), buf, 0);
        Bytes.putLong(eid.getMiddleOrder64Bits(), buf, 8);
        Bytes.put6Bytes(eid.getLowOrder48Bits(), buf, 16);

        return new ByteArray(buf);
    }
}
