/*
 * Checks the recording reader. Chunk rows and transcript packets stored in a Database under one
 * recording id are read back as one byte stream, with each transcript payload spliced into its
 * chunk at the position a payload row gives. TranscriptRandomAccessor finds single packets by
 * media type and number. NumberUtils and MediaFileFormat read and compute unsigned 32-bit values
 * held in longs.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.core.store.memdb.OwcMediaFile;
import oracle.ocs.core.store.memdb.OwcTranscriptsPkg;
import oracle.ocs.csi.impl.framework.stream.io.DbInputStreamFactory;
import oracle.ocs.service.util.ServiceLocatorHelper;

import org.junit.jupiter.api.Test;

class OwcDbInputStreamTest
{
    private static byte[] bytes(int... b)
    {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++)
        {
            r[i] = (byte) b[i];
        }
        return r;
    }

    /** One transcript packet: size (with the 12-byte header), number, time, payload. */
    private static byte[] packet(int id, int time, byte[] payload)
    {
        // Fields are big-endian, the ByteBuffer default; a 3-byte payload gives a size field of
        // 15.
        return ByteBuffer.allocate(12 + payload.length).putInt(12 + payload.length).putInt(id).putInt(time).put(payload).array();
    }

    @Test
    void readsARecordingWithTranscriptPayloadsSplicedIn() throws Exception
    {
        Database db = (Database) ServiceLocatorHelper.load().getDataSource("recordings");
        CollabId doc = new CollabId(1, 1, BomTypeId.lookup("docm"), new Eid(9L, 9L, 9L));
        // The recording id 42 is what ties both chunk rows and the transcript chunk to this
        // document.
        db.getPackage(OwcMediaFile.class).addRecording(doc.getEid().getBytes(), 1, 1, "docm", 1, 42L);
        // chunk 0: 10 bytes, payload row (pos 3, 'V', id 7, ofs 0, len 4); chunk 1: 5 bytes, no payload
        db.getPackage(OwcMediaFile.class).addChunk(42L, 1, 0, bytes(0, 0, 0, 1, 0, 0, 0, 10, 1, 1, 1, 1, 1, 0, 3, 'V', 7, 0, 4),
            "abcxyz".getBytes());
        db.getPackage(OwcMediaFile.class).addChunk(42L, 1, 10, bytes(0, 0, 0, 1, 0, 0, 0, 5, 1, 1, 1, 1, 1, 0), "12345".getBytes());
        // voice packet 7: a 12-byte RTP header then "PPP"; the reader gets 00 'P' 'P' 'P'
        byte[] rtp = ByteBuffer.allocate(15).put(new byte[12]).put("PPP".getBytes()).array();
        db.getPackage(OwcTranscriptsPkg.class).addChunk(42L, 0, 'V', packet(7, 500, rtp), 7, 7);

        InputStream in = DbInputStreamFactory.getInstance().getDbInputStream("C", doc, null, "T", "D", "S", "E");
        // The first chunk's length of 10 counts its six stored bytes plus the four payload bytes,
        // so the whole stream is 15 bytes: abc, the payload, xyz, then 12345.
        assertArrayEquals(bytes('a', 'b', 'c', 0, 'P', 'P', 'P', 'x', 'y', 'z', '1', '2', '3', '4', '5'), in.readAllBytes());
        ((OwcDbInputStream) in).seek(5);
        // Position 5 falls inside the spliced payload, past its 00 and its first P.
        assertArrayEquals("PPxyz12345".getBytes(), in.readAllBytes());
        ((OwcDbInputStream) in).seek(12);
        // Position 12 is two bytes into the second chunk, which starts at 10.
        assertArrayEquals("345".getBytes(), in.readAllBytes());
    }

    @Test
    void getPacketRewritesTheFirstByte() throws Exception
    {
        Database db = new Database();
        // Two packets of 16 and 14 bytes fill the 30-byte chunk exactly.
        byte[] chunk = ByteBuffer.allocate(30).put(packet(5, 1000, bytes(0, 1, 2, 3))).put(packet(6, 1010, bytes(9, 9))).array();
        db.getPackage(OwcTranscriptsPkg.class).addChunk(8L, 0, 'S', chunk, 5, 6);
        TranscriptRandomAccessor tra = new TranscriptRandomAccessor(db, 8L);

        MediaPacket p = tra.getPacket(OwcMediaTypes.APPSHARING_SCREEN, 6);
        // Only the first payload byte is replaced: 9 becomes 0x25 here, and 0 becomes 0x24 for
        // packet 5. The reference time is the packet's time field.
        assertArrayEquals(bytes(0x25, 9), p.getData());
        assertEquals(1010, p.getReferenceTime());
        assertArrayEquals(bytes(0x24, 1, 2, 3), tra.getPacket(OwcMediaTypes.APPSHARING_SCREEN, 5).getData());
        // A number with no stored packet gives null rather than an exception.
        assertNull(tra.getPacket(OwcMediaTypes.APPSHARING_SCREEN, 7));
    }

    @Test
    void unsignedWordsKeepTheirTopBit()
    {
        byte[] b = bytes(0, 0, 0, 1, 0x80, 0, 0, 0);
        // Read as a signed int these four bytes would be negative; read as unsigned they give
        // 0x80000000.
        assertEquals(0x80000000L, NumberUtils.readUnsignedInt(b, 4, ByteOrder.BIG_ENDIAN));
        assertEquals(0x180000000L, NumberUtils.readLong(b, 0, ByteOrder.BIG_ENDIAN));
        // The input lies above 2^31, and the result keeps bit 31 set as a positive long.
        assertEquals(0x80300000L, MediaFileFormat.getOffsetLocator(0x80000000L + 3500000));
    }
}
