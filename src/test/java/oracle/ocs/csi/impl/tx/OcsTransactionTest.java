/*
 * Tests OcsTransaction against the in-memory database, using a stream's trim length as the visible
 * effect. `stream` writes a zero-filled stream of a given size. `trim` calls the stored procedure
 * ocs_stream.set_trim_length on a given connection. `length` reads back how many bytes are
 * available. The first test drives a local transaction alone. The second starts a JTA
 * UserTransaction first and checks how the local commit and rollback act on it.
 */
package oracle.ocs.csi.impl.tx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.util.UUID;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.StreamId;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.csi.impl.framework.stream.io.DbInputStreamFactory;
import oracle.ocs.csi.impl.framework.stream.io.DbOutputStream;
import oracle.ocs.cspi.OcsOperationContextId;
import oracle.sql.RAW;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OcsTransactionTest
{
    /**
     * The same collab id is used to write every stream and to read it back, so reads find what
     * `stream` wrote.
     */
    private static final CollabId CID = new CollabId(1, 1, BomTypeId.lookup("smct"), new Eid(4L, 5L, 6L));
    /**
     * A fresh database for each test instance. It is shared by stream writes, reads and the
     * connections that the transactions use.
     */
    private final Database m_db = new Database();

    @BeforeAll
    static void host()
    {
        // Must be set before any InitialContext is created; otherwise the
        // java:comp/UserTransaction lookup has no factory to resolve it.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
    }

    private StreamId stream(int length) throws Exception
    {
        // Written through m_db, so the stream's rows exist in the same database that `length`
        // reads.
        DbOutputStream out = new DbOutputStream(new OcsOperationContextId(UUID.randomUUID()), CID, null, m_db, "T", "D",
            "S", "E", false);
        out.write(new byte[length]);
        return out.getStreamId();
    }

    private int length(StreamId sid) throws Exception
    {
        var in = DbInputStreamFactory.getInstance().getDefaultDbInputStream(CID, sid, "T", "D", "S", "E");
        // Reads through m_db, so a rolled-back trim shows up as the original length.
        in.setDataSource(m_db);
        return in.available();
    }

    private static void trim(Connection conn, StreamId sid, int length) throws Exception
    {
        // Positional binds: 1 is the exception out-struct, 3 is the stream eid as RAW, and 4 is
        // the trim length. The collab id and context are passed as null.
        OracleCallableStatement cs = (OracleCallableStatement) conn.prepareCall("BEGIN ocs_stream.set_trim_length("
            + "o_e => ?, i_collab_id => ?, i_stream_eid => ?, i_trim_length => ?, i_context_id => ?); END;");
        cs.registerOutParameter(1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
        cs.setNull(2, OracleTypes.STRUCT, "OCS_COLLAB_ID_T");
        cs.setRAW(3, new RAW(sid.getBytes()));
        cs.setLong(4, length);
        cs.setNull(5, OracleTypes.RAW);
        cs.execute();
        cs.close();
    }

    @Test
    void localTransactionCommitsAndRollsBack() throws Exception
    {
        StreamId sid = stream(10);
        Connection conn = m_db.getConnection();
        OcsTransaction tx = OcsTransaction.startLocalTransaction(conn);
        trim(conn, sid, 4);
        // The rollback undoes the trim to 4, so the stream still reports all 10 bytes.
        tx.rollback();
        assertEquals(10, length(sid));
        // The same transaction object is reused after the rollback for a second unit of work,
        // which commits.
        trim(conn, sid, 3);
        tx.commit();
        conn.close();
        assertEquals(3, length(sid));
    }

    @Test
    void joinsAnActiveJtaTransaction() throws Exception
    {
        StreamId sid = stream(10);
        UserTransaction ut = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
        ut.begin();
        Connection conn = m_db.getConnection();
        // Started while a UserTransaction is active, so the local wrapper runs inside the global
        // transaction.
        OcsTransaction tx = OcsTransaction.startLocalTransaction(conn);
        trim(conn, sid, 2);
        tx.commit();
        conn.close();
        // The local commit does not end the global transaction; it stays active.
        assertEquals(Status.STATUS_ACTIVE, ut.getStatus());
        tx.rollback();
        // The local rollback marks the global transaction rollback-only instead of rolling it back
        // at once.
        assertEquals(Status.STATUS_MARKED_ROLLBACK, ut.getStatus());
        // Committing a rollback-only transaction fails, so the trim to 2 is discarded and the
        // length stays 10.
        assertThrows(RollbackException.class, ut::commit);
        assertEquals(10, length(sid));

        ut.begin();
        // Two streams are written in one global transaction. After the commit, the 5-byte one is
        // readable in full.
        stream(1);
        StreamId kept = stream(5);
        ut.commit();
        assertEquals(5, length(kept));
    }
}
