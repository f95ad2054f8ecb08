/*
 * Exercises a database-backed output and input stream pair over an in-memory Database. Writers
 * store bytes, then seek, overwrite, insert and change the length. Readers from
 * DbInputStreamFactory read the bytes back, seek, skip and report how much is left. Expected
 * contents are built separately with splice and compared byte for byte. Every writer and reader in
 * one test shares m_db, and JUnit by default creates a fresh instance for each test method, so
 * each test starts from an empty database. A reader needs its data source set before it reads,
 * which in() does.
 */
package oracle.ocs.csi.impl.framework.stream.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import javax.naming.Context;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.StreamId;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.cspi.OcsOperationContextId;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DbStreamTest
{
    static final CollabId CID = new CollabId(1, 1, BomTypeId.lookup("smct"), new Eid(1L, 2L, 3L));
    private final Database m_db = new Database();

    @BeforeAll
    static void host()
    {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
    }

    private DbOutputStream out(boolean inplace) throws Exception
    {
        // Each writer gets a new random operation context id. The final flag picks in-place mode
        // or not, and both modes must give the same bytes.
        return new DbOutputStream(new OcsOperationContextId(UUID.randomUUID()), CID, null, m_db, "T_STREAM", "DATA",
            "SID", "EID", inplace);
    }

    private DbInputStream in(StreamId sid) throws Exception
    {
        DbInputStream in = DbInputStreamFactory.getInstance().getDefaultDbInputStream(CID, sid, "T_STREAM", "DATA", "SID",
            "EID");
        in.setDataSource(m_db);
        return in;
    }

    private static byte[] readAll(InputStream in, int chunk) throws IOException
    {
        byte[] all = new byte[0];
        byte[] buf = new byte[chunk];
        // Reads until read returns 0 or -1, appending each chunk. For 250 bytes with chunk 100 it
        // appends 100, 100 and 50, then stops on -1.
        for (int n; (n = in.read(buf, 0, chunk)) > 0;)
        {
            all = Arrays.copyOf(all, all.length + n);
            System.arraycopy(buf, 0, all, all.length - n, n);
        }
        return all;
    }

    private static byte[] splice(byte[] a, int at, byte[] b, boolean insert)
    {
        // The result length is a.length plus b.length when inserting, and otherwise the larger of
        // a.length and at + b.length, so an overwrite running past the end grows the array. For
        // 600000 bytes, inserting 300000 at 1002 gives 900000.
        byte[] r = Arrays.copyOf(a, Math.max(a.length + (insert ? b.length : 0), at + b.length));
        System.arraycopy(b, 0, r, at, b.length);
        if (insert)
        {
            // Only inserting moves the tail; for an overwrite, the bytes after b already came from
            // copyOf.
            System.arraycopy(a, at, r, at + b.length, a.length - at);
        }
        return r;
    }

    @Test
    void writesBothWaysAndReadsBack() throws Exception
    {
        byte[] data = new byte[600000];
        new Random(5).nextBytes(data);
        for (boolean inplace : new boolean[] { false, true })
        {
            DbOutputStream out = out(inplace);
            out.write(data);
            // After the two-byte write the position is 1002, so the insert lands there and the
            // stream becomes 900000 bytes. setLength then adds one more byte, which copyOf pads
            // with a zero in want.
            out.seek(1000);
            out.write(new byte[] { 7, 7 });
            out.insert(new byte[300000]);
            out.setLength(900001);
            out.close();
            byte[] want = splice(splice(data, 1000, new byte[] { 7, 7 }, false), 1002, new byte[300000], true);
            want = Arrays.copyOf(want, 900001);

            DbInputStream in = in(out.getStreamId());
            assertEquals(900001, in.available());
            assertArrayEquals(want, readAll(in, 100000));
            // Seek plus skip leaves the position at 599995, so 900001 - 599995 = 300006 bytes
            // remain.
            in.seek(599990);
            in.skip(5);
            assertEquals(900001 - 599995, in.available());
            byte[] b = new byte[20];
            assertEquals(20, in.read(b));
            assertArrayEquals(Arrays.copyOfRange(want, 599995, 600015), b);
        }
    }

    @Test
    void readCountsWhatItDelivers() throws Exception
    {
        byte[] data = new byte[DbInputStream.MAX_CHUNK_SIZE];
        new Random(7).nextBytes(data);
        DbOutputStream out = out(false);
        out.write(data);
        out.close();
        DbInputStream in = in(out.getStreamId());

        // A zero-length request returns 0 rather than -1, even with data waiting.
        assertEquals(0, in.read(new byte[10], 0, 0));
        byte[] b = new byte[DbInputStream.MAX_CHUNK_SIZE + 1000];
        // The count is the number of bytes actually delivered, MAX_CHUNK_SIZE, not the larger
        // buffer size.
        assertEquals(data.length, in.read(b));
        assertArrayEquals(data, Arrays.copyOf(b, data.length));
        assertEquals(-1, in.read(b));
    }

    @Test
    void newStreamWithoutCollabIdGetsItsIdOnTheRawPath() throws Exception
    {
        DbOutputStream out = new DbOutputStream(new OcsOperationContextId(UUID.randomUUID()), "T_STREAM", "DATA", "SID",
            "EID", false);
        // Without a collab id the data source is set afterwards. The first write creates the
        // stream id, and the later write must keep it.
        out.setDataSource(m_db);
        out.write(new byte[] { 1, 2 });
        StreamId sid = out.getStreamId();
        assertNotNull(sid);
        out.write(new byte[] { 3 });
        assertEquals(sid, out.getStreamId());
        assertArrayEquals(new byte[] { 1, 2, 3 }, readAll(in(sid), 10));
    }

    @Test
    void missingStreamAndOffsetPastTheEndFail() throws Exception
    {
        // Nothing has been written to this test's database yet, so the id is unknown. The failure
        // surfaces from available as an IOException whose message names OCS_OBJECT_NOT_FOUND.
        IOException e = assertThrows(IOException.class, () -> in(new StreamId(new byte[16])).available());
        assertTrue(e.getMessage().contains("OCS_OBJECT_NOT_FOUND"), e.getMessage());

        DbOutputStream out = out(false);
        out.write(new byte[] { 1 });
        out.seek(5);
        // Position 5 lies beyond the one-byte length, so this write fails. The reader still sees
        // only the first byte, even though the writer was never closed.
        assertThrows(IOException.class, () -> out.write(new byte[] { 2 }));
        assertEquals(1, in(out.getStreamId()).available());
    }
}
