package oracle.ocs.csi.impl.util.oef;

import java.io.DataInput;
import java.io.IOException;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.SnapshotId;
import oracle.ocs.cspi.OcsSnapshotId;
import oracle.ocs.omb.lib.Bytes;
import oracle.ocs.omb.lib.memory.BufQue;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.raw.RawNotification;

/**
 * Utility class for handling the events returned by the container subscription.
 *
 */
public class ContainerProtocol
{

    private ContainerProtocol(){}


    /** length of a collaboration id in bytes */
    public static final int COLLAB_ID_LENGTH = 36;

    /** length of an object event notification in bytes */
    //36 bytes collab id + 32 bytes object state id
    public static final int OBJECT_EVENT_LENGTH = 68;

    /**
     * Reads a collab id from a data input stream.
     * @param in stream to serialize the data to.
     * @return parsed collab id.
     * @throws IOException if data could not be serialized from the stream.
     */
    public static CollabId parseCollabId(DataInput in) throws IOException
    {
        // Wire layout is 3 ints then a 24-byte eid, 36 bytes in all, matching COLLAB_ID_LENGTH and
        // writeCollabId.
        int enterpriseId = in.readInt();
        int siteId = in.readInt();
        BomTypeId bomId = BomTypeId.lookup(in.readInt());
        return new CollabId(enterpriseId, siteId, bomId, parseEid(in));
    }

    /**
     * Writes a a collab id into a byte array.
     * This representation matches the binary protocol used internally by beehive.
     * @param id id to write.
     * @param buf buffer to write the data to.
     * @param offs offset in the buffer
     * @return number of bytes written to the buffer
     */
    public static int writeCollabId(CollabId id, byte[] buf, int offs)
    {
        // Each put returns its width, so offs advances 4+4+4 and then 24 for the eid.
        offs += Bytes.putInt(id.getEnterpriseId(), buf, offs);
        offs += Bytes.putInt(id.getSiteId(), buf, offs);
        offs += Bytes.putInt(id.getType().getNumericIdentifier(), buf, offs);
        offs += writeEid(id.getEid(), buf, offs);
        // Fixed at 36 rather than computed from offs; this holds only while the layout stays 12
        // bytes of ints plus a 24-byte eid.
        return COLLAB_ID_LENGTH;
    }

    /**
     * Parses an eid from a data stream.
     * @param in stream to read the data from.
     * @return parsed eid.
     * @throws IOException if eid could not be read.
     */
    public static Eid parseEid(DataInput in) throws IOException
    {
        // The low part is read as a full 8-byte long, mirroring writeEid.
        long high = in.readLong();
        long mid = in.readLong();
        long low = in.readLong();
        return new Eid(high, mid, low);
    }

    /**
     * Writes an eid to a byte array.
     * This representation matches the binary protocol used internally by beehive.
     * @param eid eid to write.
     * @param buf buffer to write the data to.
     * @param offs offset in the buffer
     * @return number of bytes written to the buffer
     */
    public static int writeEid(Eid eid, byte[] buf, int offs)
    {
        int start = offs;
        // The low 48 bits are written as a full 8-byte long, so the eid takes 24 bytes here. OefId
        // packs the same value into 6 bytes.
        offs += Bytes.putLong(eid.getHighOrder64Bits(), buf, offs);
        offs += Bytes.putLong(eid.getMiddleOrder64Bits(), buf, offs);
        offs += Bytes.putLong(eid.getLowOrder48Bits(), buf, offs);
        return offs - start;
    }

    /**
     * Parses a contained state id from a data stream.
     * @param in stream to read the data from.
     * @return parsed id.
     * @throws IOException if id could not be parsed.
     */
    public static OcsSnapshotId parseContainedSnapshotId(DataInput in) throws IOException
    {
        // Reads four longs, 32 bytes, in the order lock, cache id, cache ts, cache sq; this is the
        // same order writeContainedSnapshotId writes them.
        return new OcsSnapshotId(in.readLong(), in.readLong(), in.readLong(), in.readLong());
    }

    /**
     * Writes an object state id to a byte array.
     * This representation matches the binary protocol used internally by beehive.
     * @param sid id to write.
     * @param buf buffer to write the data to.
     * @param offs offset in the buffer
     * @return number of bytes written to the buffer
     */
    public static int writeContainedSnapshotId(SnapshotId sid, byte[] buf, int offs)
    {
        // Accepts only OcsSnapshotId; any other SnapshotId fails the cast with ClassCastException.
        OcsSnapshotId id = (OcsSnapshotId) sid;
        offs += Bytes.putLong(id.getLockId(), buf, offs);
        offs += Bytes.putLong(id.getCacheId(), buf, offs);
        offs += Bytes.putLong(id.getCacheTs(), buf, offs);
        offs += Bytes.putLong(id.getCacheSq(), buf, offs);
        // 36 - 4 = 32 bytes, the four longs written above. Together with the 36-byte collab id
        // this gives OBJECT_EVENT_LENGTH of 68.
        return COLLAB_ID_LENGTH - 4;
    }

    /**
     * Converts a raw beehive notification into a platform object id.
     * @param n notification received from the OEF
     * @return parsed object state id.
     */
    public static OcsSnapshotId getSnapshotId(RawNotification n)
    {
        //we short-cut here since we don't have the data to reconstruct the ID anyway.
        if (n.ts.equals(Timestamp.UNKNOWN))
            return null;

        // cache id from timestamp
        long cacheId = n.ts.tickCount;
        //sequence from data
        long cacheSq = Bytes.getLong(n.data, 0);
        //cache timestamp from data
        long cacheTs = Bytes.getLong(n.data, 8);
        //lock id from data
        long lockId = Bytes.getLong(n.data, 16);
        // n.data must hold at least 24 bytes: three longs at offsets 0, 8 and 16. The fourth field
        // comes from the notification timestamp, not from data.
        return new OcsSnapshotId(lockId, cacheId, cacheTs, cacheSq);
    }

    /**
     * Writes relevant snapshot id data to a byte buffer return queue.
     * @param cacheSq cache sequence; the cache id travels as the notification timestamp tick
     * @param cacheTs cache timestamp
     * @param lockId lock id.
     * @return a queue usable to pass the data to the event publisher.
     */
    public static BufQue writeSnapshotIdData(long cacheSq, long cacheTs, long lockId)
    {
        // 24 bytes: three longs at offsets 0, 8 and 16, the offsets getSnapshotId reads back.
        byte[] res = new byte[24];
        Bytes.putLong(cacheSq, res, 0);
        Bytes.putLong(cacheTs, res, 8);
        Bytes.putLong(lockId, res, 16);
        return BufQue.wrap(res);
    }
}
