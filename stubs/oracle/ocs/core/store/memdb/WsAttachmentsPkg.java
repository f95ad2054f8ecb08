// Stand-in for the server's PL/SQL package ws_attachments_pkg: the attachments of entities.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.RAW;
import oracle.sql.STRUCT;

/**
 * WS_ATTACHMENTS has a row per attachment: its id (ENTERPRISE_ID, SITE_ID, OBJECT_TYPE, EID), its
 * definition (MEDIA_TYPE, CONTENT_ENCODING, CHARACTER_ENCODING, CONTENT_LANGUAGE, NAME), its
 * STREAMID, and the CONTEXT_ID of the operation creating it until it is ended, then its PARENT_EID.
 * WS_ATTACHMENT_CONTEXTS lists the open operation contexts. The content is the STREAMDATA of the
 * WS_ATTACHMENT_STREAM_V row with that STREAMID, written and read through ocs_stream; the row
 * leaves EID empty, as attachments made by createAttachments share their source's stream. Sizes
 * are content lengths; a removal gives a negative change.
 */
public class WsAttachmentsPkg
{
    private static final String STREAMS = "WS_ATTACHMENT_STREAM_V";
    /** The enterprise, site and type of the attachments this database creates. */
    private static final int ENTERPRISE_ID = 1;
    private static final int SITE_ID = 1;
    private static final String TYPE = "smct";

    private final Database m_db;

    public WsAttachmentsPkg(Database db)
    {
        m_db = db;
    }

    public void beginCreateAttachment(Call c) throws SQLException
    {
        c.out("o_e", null);
        byte[] ctx = c.bytes("io_context_id");
        ctx = ctx == null ? newId(16) : ctx;
        if (contexts().first("CONTEXT_ID", ctx) == null)
        {
            contexts().insert("CONTEXT_ID", ctx);
        }
        Object[] cen = c.attributes("io_attachmentCEN");
        byte[] eid = cen == null ? newId(22) : bytes(cen[3]);
        if (attachments().first("EID", eid) != null)
        {
            c.out("o_e", c.exception("OCS_EXCEPTION_T", 20002, "WS_E_NAME_ATCH_EXISTS", "attachment exists"));
            return;
        }
        byte[] sid = c.bytes("io_streamId");
        sid = sid == null ? newId(16) : sid;
        if (m_db.table(STREAMS).first("STREAMID", sid) == null)
        {
            m_db.table(STREAMS).insert("STREAMID", sid, "EID", null, "STREAMDATA", new byte[0]);
            m_db.table("OCS_STREAMS").insert("STREAM_EID", sid, "TABLE_NAME", STREAMS, "SID_COLUMN", "STREAMID",
                "EID_COLUMN", "EID", "DATA_COLUMN", "STREAMDATA");
        }
        Object[] def = c.attributes("i_attachmentDefinition");
        Map<String, Object> row = attachments().insert("ENTERPRISE_ID", ENTERPRISE_ID, "SITE_ID", SITE_ID,
            "OBJECT_TYPE", TYPE, "EID", eid, "MEDIA_TYPE", text(def[0]), "CONTENT_ENCODING", text(def[1]),
            "CHARACTER_ENCODING", text(def[2]), "CONTENT_LANGUAGE", text(def[3]), "NAME", text(def[4]),
            "STREAMID", sid, "CONTEXT_ID", ctx, "PARENT_EID", null);
        c.out("io_attachmentCEN", cen(c, row));
        c.out("io_streamId", sid);
        c.out("io_context_id", ctx);
    }

    public void endCreateAttachment(Call c) throws SQLException
    {
        c.out("o_e", null);
        byte[] ctx = context(c);
        if (ctx == null)
        {
            return;
        }
        Map<String, Object> row = attachments().first("EID", bytes(c.attributes("io_attachmentCEN")[3]), "CONTEXT_ID", ctx);
        if (row == null)
        {
            notFound(c, c.datum("io_attachmentCEN"));
            return;
        }
        end(row, c);
        c.out("io_attachmentCEN", cen(c, row));
        c.out("o_sizeChange", size(row));
    }

    public void endCreateAttachments(Call c) throws SQLException
    {
        c.out("o_e", null);
        byte[] ctx = context(c);
        if (ctx == null)
        {
            return;
        }
        List<Map<String, Object>> rows = attachments().select("CONTEXT_ID", ctx);
        long size = 0;
        for (Map<String, Object> row : rows)
        {
            end(row, c);
            size += size(row);
        }
        contexts().delete(contexts().first("CONTEXT_ID", ctx));
        c.out("o_attachmentCENs", list(c, rows));
        c.out("o_sizeChange", size);
    }

    public void cancelCreateAttachments(Call c) throws SQLException
    {
        c.out("o_e", null);
        byte[] ctx = context(c);
        if (ctx == null)
        {
            return;
        }
        List<Object[]> cens = elements(c, "i_attachmentCENs");
        List<Map<String, Object>> rows = cens == null ? attachments().select("CONTEXT_ID", ctx) : new ArrayList<Map<String, Object>>();
        for (int i = 0; cens != null && i < cens.size(); i++)
        {
            Map<String, Object> row = attachments().first("EID", bytes(cens.get(i)[3]), "CONTEXT_ID", ctx);
            if (row == null)
            {
                notFound(c, c.struct("OCS_COLLAB_ID_T", cens.get(i)));
                return;
            }
            rows.add(row);
        }
        for (Map<String, Object> row : rows)
        {
            delete(row);
        }
        if (cens == null)
        {
            contexts().delete(contexts().first("CONTEXT_ID", ctx));
        }
    }

    public void createAttachments(Call c) throws SQLException
    {
        c.out("o_e", null);
        Map<String, Object> src = attached(bytes(c.attributes("i_attachmentCEN")[3]), null);
        if (src == null)
        {
            notFound(c, c.datum("i_attachmentCEN"));
            return;
        }
        List<Map<String, Object>> made = new ArrayList<Map<String, Object>>();
        for (Object[] parent : elements(c, "i_parentCENs"))
        {
            Map<String, Object> row = attachments().insert("EID", newId(22), "CONTEXT_ID", null, "PARENT_EID", bytes(parent[3]));
            for (String col : new String[] { "ENTERPRISE_ID", "SITE_ID", "OBJECT_TYPE", "MEDIA_TYPE", "CONTENT_ENCODING",
                "CHARACTER_ENCODING", "CONTENT_LANGUAGE", "NAME", "STREAMID" })
            {
                attachments().set(row, col, src.get(col));
            }
            made.add(row);
        }
        c.out("o_newAttachmentCENs", list(c, made));
        c.out("o_size", size(src));
    }

    /**
     * One cursor row per attachment: its id, then its OCS_ATCH_T.
     */
    public void getAttachments(Call c) throws SQLException
    {
        c.out("o_e", null);
        List<Object[]> cens = elements(c, "i_attachmentCENs");
        List<Map<String, Object>> rows = cens == null ? attachments().select("PARENT_EID", parentEid(c))
            : new ArrayList<Map<String, Object>>();
        for (int i = 0; cens != null && i < cens.size(); i++)
        {
            Map<String, Object> row = attached(bytes(cens.get(i)[3]), null);
            if (row == null)
            {
                notFound(c, c.struct("OCS_COLLAB_ID_T", cens.get(i)));
                return;
            }
            rows.add(row);
        }
        List<Object[]> out = new ArrayList<Object[]>();
        for (Map<String, Object> row : rows)
        {
            out.add(new Object[] { cen(c, row), c.struct("OCS_ATCH_T", cen(c, row), row.get("NAME"), size(row),
                row.get("MEDIA_TYPE"), row.get("CONTENT_LANGUAGE"), row.get("CHARACTER_ENCODING"),
                row.get("CONTENT_ENCODING"), row.get("STREAMID")) });
        }
        c.out("o_attachmentsCur", c.cursor(new String[] { "CEN", "ATTACHMENT" }, out));
    }

    public void removeAttachments(Call c) throws SQLException
    {
        c.out("o_e", null);
        byte[] parent = parentEid(c);
        List<Object[]> cens = elements(c, "i_attachmentCENs");
        List<Map<String, Object>> rows = cens == null ? attachments().select("PARENT_EID", parent) : new ArrayList<Map<String, Object>>();
        for (int i = 0; cens != null && i < cens.size(); i++)
        {
            Map<String, Object> row = attached(bytes(cens.get(i)[3]), parent);
            if (row == null)
            {
                notFound(c, c.struct("OCS_COLLAB_ID_T", cens.get(i)));
                return;
            }
            rows.add(row);
        }
        long objectSize = 0;
        long physicalSize = 0;
        for (Map<String, Object> row : rows)
        {
            objectSize += size(row);
            physicalSize += delete(row);
        }
        c.out("o_size", -("Y".equals(c.string("i_includePhysicalSizeOnly")) ? physicalSize : objectSize));
    }

    public void getAttachmentSize(Call c) throws SQLException
    {
        c.out("o_e", null);
        Object[] cen = c.attributes("i_attachmentCEN");
        List<Map<String, Object>> rows = cen == null ? attachments().select("PARENT_EID", parentEid(c))
            : new ArrayList<Map<String, Object>>();
        if (cen != null)
        {
            Map<String, Object> row = attached(bytes(cen[3]), null);
            if (row == null)
            {
                notFound(c, c.datum("i_attachmentCEN"));
                return;
            }
            rows.add(row);
        }
        long size = 0;
        for (Map<String, Object> row : rows)
        {
            size += size(row);
        }
        c.out("o_size", size);
    }

    private Table attachments()
    {
        return m_db.table("WS_ATTACHMENTS");
    }

    private Table contexts()
    {
        return m_db.table("WS_ATTACHMENT_CONTEXTS");
    }

    /**
     * The open context named by i_contextId, or null after reporting it unknown.
     */
    private byte[] context(Call c) throws SQLException
    {
        byte[] ctx = c.bytes("i_contextId");
        if (ctx == null || contexts().first("CONTEXT_ID", ctx) == null)
        {
            c.out("o_e", c.exception("OCS_EXCEPTION_T", 20001, "WS_E_NAME_CTX_ID_NOT_FD", "operation context not found"));
            return null;
        }
        return ctx;
    }

    /**
     * The ended attachment with that eid (under that parent, when one is given), or null.
     */
    private Map<String, Object> attached(byte[] eid, byte[] parent)
    {
        for (Map<String, Object> row : attachments().select("EID", eid))
        {
            if (row.get("PARENT_EID") != null && (parent == null || Table.same(row.get("PARENT_EID"), parent)))
            {
                return row;
            }
        }
        return null;
    }

    private byte[] parentEid(Call c) throws SQLException
    {
        return bytes(c.attributes("i_parentCEN")[3]);
    }

    private void end(Map<String, Object> row, Call c) throws SQLException
    {
        attachments().set(row, "CONTEXT_ID", null);
        attachments().set(row, "PARENT_EID", parentEid(c));
    }

    /**
     * Deletes the attachment, and its stream when no other attachment has it; gives the bytes freed.
     */
    private long delete(Map<String, Object> row)
    {
        long size = size(row);
        attachments().delete(row);
        if (attachments().first("STREAMID", row.get("STREAMID")) != null)
        {
            return 0;
        }
        m_db.table(STREAMS).delete(m_db.table(STREAMS).first("STREAMID", row.get("STREAMID")));
        m_db.table("OCS_STREAMS").delete(m_db.table("OCS_STREAMS").first("STREAM_EID", row.get("STREAMID")));
        return size;
    }

    private long size(Map<String, Object> row)
    {
        Map<String, Object> stream = m_db.table(STREAMS).first("STREAMID", row.get("STREAMID"));
        return stream == null ? 0 : ((byte[]) stream.get("STREAMDATA")).length;
    }

    private static STRUCT cen(Call c, Map<String, Object> row) throws SQLException
    {
        return c.struct("OCS_COLLAB_ID_T", row.get("ENTERPRISE_ID"), row.get("SITE_ID"), row.get("OBJECT_TYPE"), row.get("EID"));
    }

    private static ARRAY list(Call c, List<Map<String, Object>> rows) throws SQLException
    {
        Object[] cens = new Object[rows.size()];
        for (int i = 0; i < cens.length; i++)
        {
            cens[i] = cen(c, rows.get(i));
        }
        return new ARRAY(new ArrayDescriptor("OCS_COLLAB_ID_LIST_T", 2002, "OCS_COLLAB_ID_T"), c.connection(), cens);
    }

    /**
     * The attributes of each OCS_COLLAB_ID_T of a list bind, or null for a NULL list.
     */
    private static List<Object[]> elements(Call c, String key) throws SQLException
    {
        Object v = c.in(key);
        Datum d = v instanceof ORAData ? ((ORAData) v).toDatum(c.connection()) : (Datum) v;
        if (d == null)
        {
            return null;
        }
        List<Object[]> out = new ArrayList<Object[]>();
        for (Object e : ((ARRAY) d).getOracleArray())
        {
            out.add((e instanceof ORAData ? (STRUCT) ((ORAData) e).toDatum(c.connection()) : (STRUCT) e).getAttributes());
        }
        return out;
    }

    private static void notFound(Call c, STRUCT cen) throws SQLException
    {
        c.out("o_e", c.exception("OCS_OBJECT_NOT_FOUND_T", 1403, "OCS_OBJECT_NOT_FOUND", "attachment not found", null,
            null, cen));
    }

    private static byte[] bytes(Object v)
    {
        return v instanceof RAW ? ((RAW) v).getBytes() : (byte[]) v;
    }

    private static String text(Object v)
    {
        return v instanceof CHAR ? ((CHAR) v).stringValue() : v == null ? null : v.toString();
    }

    private static byte[] newId(int length)
    {
        byte[] id = new byte[length];
        ThreadLocalRandom.current().nextBytes(id);
        return id;
    }
}
