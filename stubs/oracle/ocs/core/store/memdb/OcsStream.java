// Stand-in for the server's PL/SQL package ocs_stream: byte streams kept in table rows.
package oracle.ocs.core.store.memdb;

import java.nio.ByteBuffer;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * A stream is a row of the table the call names (OCS_Q_COLUMN_T binds: alias, table, column):
 * its stream id column, the eid column of its collab id, and the data column with the bytes.
 * OCS_STREAMS records where each stream lives, for calls that give only the stream id.
 * Offsets are 1-based.
 */
public class OcsStream
{
    private static final int MAX_RAWS = 8;
    private final Database m_db;

    public OcsStream(Database db)
    {
        m_db = db;
    }

    public void write(Call c) throws SQLException
    {
        Object[] dataCol = c.attributes("i_blob_column");
        Table t = m_db.table((String) dataCol[1]);
        String data = (String) dataCol[2];
        String sidCol = (String) c.attributes("i_stream_eid_column")[2];
        String eidCol = (String) c.attributes("i_eid_column")[2];
        byte[] eid = c.has("i_collab_id") ? eid(c) : null;
        byte[] sid = c.bytes("io_stream_eid");
        Map<String, Object> row;
        if (sid == null)
        {
            UUID u = UUID.randomUUID();
            sid = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
            row = t.insert(sidCol, sid, eidCol, eid, data, new byte[0]);
            m_db.table("OCS_STREAMS").insert("STREAM_EID", sid, "TABLE_NAME", t.getName(), "SID_COLUMN", sidCol,
                "EID_COLUMN", eidCol, "DATA_COLUMN", data);
        }
        else
        {
            row = find(t, sidCol, sid, eidCol, eid);
            if (row == null)
            {
                notFound(c, sid);
                return;
            }
        }
        ByteBuffer in = ByteBuffer.allocate(MAX_RAWS * 32512);
        for (int i = 0; i < MAX_RAWS; i++)
        {
            byte[] raw = c.bytes("i_data" + i);
            if (raw != null)
            {
                in.put(raw);
            }
        }
        byte[] bytes = Arrays.copyOf(in.array(), in.position() + (c.has("i_lob_amount") ? c.number("i_lob_amount").intValue() : 0));
        byte[] old = (byte[]) row.get(data);
        int at = (int) (c.number("i_offset") - 1);
        if (c.number("i_check_offset") == 1 && at > old.length)
        {
            c.out("o_e", c.exception("OCS_E_T", 20000, "OCS_E_INVALID_OFFSET",
                "offset " + (at + 1) + " is past the end of the stream (length " + old.length + ")"));
            return;
        }
        byte[] now;
        if (c.number("i_as_insert") == 1)
        {
            now = new byte[Math.max(old.length, at) + bytes.length];
            System.arraycopy(old, 0, now, 0, Math.min(at, old.length));
            System.arraycopy(bytes, 0, now, at, bytes.length);
            if (at < old.length)
            {
                System.arraycopy(old, at, now, at + bytes.length, old.length - at);
            }
        }
        else
        {
            now = Arrays.copyOf(old, Math.max(old.length, at + bytes.length));
            System.arraycopy(bytes, 0, now, at, in.position());
        }
        t.set(row, data, now);
        c.out("o_e", null);
        c.out("io_stream_eid", sid);
        if (c.has("o_lob"))
        {
            c.out("o_lob", c.locator(t, row, data));
        }
        if (c.has("o_collab_id"))
        {
            c.out("o_collab_id", null);
        }
    }

    public void read(Call c) throws SQLException
    {
        Map<String, Object> row = row(c);
        if (row == null)
        {
            return;
        }
        byte[] d = (byte[]) row.get((String) c.attributes("i_blob_column")[2]);
        int at = (int) (c.number("i_offset") - 1);
        if (at > d.length)
        {
            c.out("io_amount", -1);
            c.out("o_data", null);
        }
        else
        {
            int n = (int) Math.min(c.number("io_amount"), d.length - at);
            c.out("io_amount", n);
            c.out("o_data", n == 0 ? null : Arrays.copyOfRange(d, at, at + n));
        }
        c.out("o_lob", c.blob(d));
        c.out("o_e", null);
    }

    public void getLength(Call c) throws SQLException
    {
        Map<String, Object> row = row(c);
        if (row != null)
        {
            c.out("o_length", ((byte[]) row.get((String) c.attributes("i_blob_column")[2])).length);
            c.out("o_e", null);
        }
    }

    /**
     * Cuts the stream to the length, or pads it with zero bytes up to it.
     */
    public void setTrimLength(Call c) throws SQLException
    {
        byte[] sid = c.bytes("i_stream_eid");
        Map<String, Object> where = m_db.table("OCS_STREAMS").first("STREAM_EID", sid);
        Table t = where == null ? null : m_db.table((String) where.get("TABLE_NAME"));
        Map<String, Object> row = t == null ? null
            : find(t, (String) where.get("SID_COLUMN"), sid, (String) where.get("EID_COLUMN"), eid(c));
        if (row == null)
        {
            notFound(c, sid);
            return;
        }
        String data = (String) where.get("DATA_COLUMN");
        t.set(row, data, Arrays.copyOf((byte[]) row.get(data), c.number("i_trim_length").intValue()));
        c.out("o_e", null);
    }

    private Map<String, Object> row(Call c) throws SQLException
    {
        Table t = m_db.table((String) c.attributes("i_blob_column")[1]);
        byte[] sid = c.bytes("i_stream_eid");
        Map<String, Object> row = find(t, (String) c.attributes("i_stream_eid_column")[2], sid,
            (String) c.attributes("i_eid_column")[2], eid(c));
        if (row == null)
        {
            notFound(c, sid);
        }
        return row;
    }

    /**
     * The row of the stream, if it belongs to the collab id's eid (when both have one).
     */
    private static Map<String, Object> find(Table t, String sidCol, byte[] sid, String eidCol, byte[] eid)
    {
        Map<String, Object> row = t.first(sidCol, sid);
        return row == null || eid == null || row.get(eidCol) == null || Table.same(row.get(eidCol), eid) ? row : null;
    }

    private static byte[] eid(Call c) throws SQLException
    {
        Object[] cid = c.attributes("i_collab_id");
        return cid == null ? null : (byte[]) cid[3];
    }

    private static void notFound(Call c, byte[] sid) throws SQLException
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : sid)
        {
            hex.append(String.format("%02X", b));
        }
        c.out("o_e", c.exception("OCS_OBJECT_NOT_FOUND_T", 1403, "OCS_OBJECT_NOT_FOUND",
            "stream " + hex + " not found", null, null, c.has("i_collab_id") ? c.datum("i_collab_id") : null));
    }
}
