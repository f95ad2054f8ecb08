// Stand-in for the server's PL/SQL package VS_IMPL_SCANRESULTS: virus-scan results kept in one table.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.csi.BomTypeId;
import oracle.ocs.core.store.TimeZoneUtil;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.ORAData;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;

/**
 * VS_SCANRESULTS holds one row per scanned entity and component: the VS_SCAN_RESULT_T attributes
 * (ATTRS), the entity's eid and type (the CEN's when there is one, else the eid and type
 * attributes) and the scan time in ms. E-mail results are those whose entity type is the e-mail type; all others are DM
 * results. A NULL filter does not filter; "obsolete only" keeps the rows of an entity that has a
 * later scan.
 */
public class VsImplScanresults
{
    private static final String TABLE = "VS_SCANRESULTS";
    private static final String EMAIL = BomTypeId.EMAIL.toString();

    private final Database m_db;

    public VsImplScanresults(Database db)
    {
        m_db = db;
    }

    public void calculateRepairAttempts(Call c) throws SQLException
    {
        byte[] eid = entity(c, 3);
        if (eid == null)
        {
            c.out(2, noEntity(c));
            c.out(1, null);
            return;
        }
        int max = 0;
        for (Map<String, Object> row : m_db.table(TABLE).select("EID", eid))
        {
            Object n = ((Object[]) row.get("ATTRS"))[3];
            max = Math.max(max, n == null ? 0 : ((Number) n).intValue());
        }
        c.out(1, max);
    }

    public void updateScanresult(Call c) throws SQLException
    {
        put(c, c.datum(2));
    }

    public void updateScanresults(Call c) throws SQLException
    {
        Object v = c.in(2);
        ARRAY a = (ARRAY) (v instanceof ORAData ? ((ORAData) v).toDatum(c.connection()) : v);
        Object[] all = a == null ? null : a.getOracleArray();
        for (int i = 0; all != null && i < all.length; i++)
        {
            put(c, (STRUCT) all[i]);
        }
    }

    public void getScanresults(Call c) throws SQLException
    {
        List<Map<String, Object>> rows;
        if (c.size() == 3)
        {
            rows = byEntity(c, 3);
        }
        else if (c.size() == 5)
        {
            rows = filter(null, null, null, (Timestamp) c.in(4), (Timestamp) c.in(5), c.string(3), false, 0);
        }
        else
        {
            rows = filter(c, 4, c.number(3));
        }
        if (rows == null)
        {
            c.out(1, noEntity(c));
            return;
        }
        Object[] structs = new Object[rows.size()];
        for (int i = 0; i < structs.length; i++)
        {
            structs[i] = c.struct("VS_SCAN_RESULT_T", (Object[]) rows.get(i).get("ATTRS"));
        }
        c.out(2, new ARRAY(new ArrayDescriptor("VS_SCAN_RESULT_TBL_T", 2002, "VS_SCAN_RESULT_T"), c.connection(), structs));
    }

    public void getScanresultsCount(Call c) throws SQLException
    {
        c.out(2, (long) (c.size() == 2 ? m_db.table(TABLE).select() : filter(c, 3, null)).size());
    }

    public void deleteOldScanresults(Call c) throws SQLException
    {
        List<Map<String, Object>> rows = c.size() == 2 ? byEntity(c, 2) : filter(c, 3, null);
        if (rows == null)
        {
            c.out(1, noEntity(c));
            return;
        }
        delete(c, rows, c.size() > 2);
    }

    public void deleteOldDmScanresults(Call c) throws SQLException
    {
        deleteByKind(c, false);
    }

    public void deleteOldEmailScanresults(Call c) throws SQLException
    {
        deleteByKind(c, true);
    }

    private void deleteByKind(Call c, boolean email) throws SQLException
    {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Timestamp from = c.size() == 4 ? (Timestamp) c.in(3) : null;
        Timestamp to = c.size() == 4 ? (Timestamp) c.in(4) : null;
        for (Map<String, Object> row : filter(null, null, null, from, to, null, false, 0))
        {
            if (EMAIL.equals(row.get("TYPE")) == email)
            {
                rows.add(row);
            }
        }
        delete(c, rows, true);
    }

    private void delete(Call c, List<Map<String, Object>> rows, boolean count) throws SQLException
    {
        for (Map<String, Object> row : rows)
        {
            m_db.table(TABLE).delete(row);
        }
        if (count)
        {
            c.out(2, (long) rows.size());
        }
    }

    /**
     * Inserts the result, or replaces the row of the same entity and component.
     */
    private void put(Call c, STRUCT s) throws SQLException
    {
        if (s == null)
        {
            c.out(1, c.exception("OCS_EXCEPTION_T", 20001, "VS_E_NULL_RESULT", "No scan result given"));
            return;
        }
        Object[] a = s.getAttributes();
        Object cen = a[8] instanceof ORAData ? ((ORAData) a[8]).toDatum(c.connection()) : a[8];
        Object[] id = cen != null ? ((STRUCT) cen).getAttributes() : new Object[] { null, null, a[7], a[6] };
        Object when = a[5] instanceof TIMESTAMP ? TimeZoneUtil.toJdbcTimestampUTC((TIMESTAMP) a[5]) : a[5];
        Long ms = when == null ? null : ((java.util.Date) when).getTime();
        Table t = m_db.table(TABLE);
        Map<String, Object> row = t.first("EID", bytes(id[3]), "COMPONENT", a[4]);
        if (row == null)
        {
            t.insert("EID", bytes(id[3]), "TYPE", id[2], "COMPONENT", a[4], "SCAN_MS", ms, "ATTRS", a);
        }
        else
        {
            t.set(row, "TYPE", id[2]);
            t.set(row, "SCAN_MS", ms);
            t.set(row, "ATTRS", a);
        }
    }

    /**
     * The rows of the entity given at pos (RAW eid or OCS_COLLAB_ID_T), or null when none is given.
     */
    private List<Map<String, Object>> byEntity(Call c, int pos) throws SQLException
    {
        byte[] eid = entity(c, pos);
        return eid == null ? null : m_db.table(TABLE).select("EID", eid);
    }

    private static byte[] entity(Call c, int pos) throws SQLException
    {
        Object v = c.in(pos);
        return v instanceof ORAData || v instanceof STRUCT ? bytes(c.attributes(pos)[3]) : c.bytes(pos);
    }

    private static byte[] bytes(Object v)
    {
        return v instanceof RAW ? ((RAW) v).getBytes() : (byte[]) v;
    }

    private static STRUCT noEntity(Call c) throws SQLException
    {
        return c.exception("OCS_EXCEPTION_T", 20002, "VS_E_NULL_ENTITY", "No scanned entity given");
    }

    /**
     * The seven filters (virus id, virus name, date, from, to, type, obsolete only) from pos on.
     */
    private List<Map<String, Object>> filter(Call c, int pos, Long max) throws SQLException
    {
        return filter(c.string(pos), c.string(pos + 1), (Timestamp) c.in(pos + 2), (Timestamp) c.in(pos + 3),
            (Timestamp) c.in(pos + 4), c.string(pos + 5), Boolean.TRUE.equals(c.in(pos + 6)), max == null ? 0 : max);
    }

    private List<Map<String, Object>> filter(String virusId, String virusName, Timestamp date, Timestamp from,
        Timestamp to, String type, boolean obsoleteOnly, long max)
    {
        List<Map<String, Object>> all = m_db.table(TABLE).select();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : all)
        {
            Object[] a = (Object[]) row.get("ATTRS");
            Long ms = (Long) row.get("SCAN_MS");
            if ((virusId == null || virusId.equals(a[0])) && (virusName == null || virusName.equals(a[1]))
                && SchemaRegistryUtils.inTime(ms, date, from, to) && (type == null || type.equals(row.get("TYPE")))
                && (!obsoleteOnly || hasLaterScan(all, row)) && (max <= 0 || found.size() < max))
            {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean hasLaterScan(List<Map<String, Object>> all, Map<String, Object> row)
    {
        Long ms = (Long) row.get("SCAN_MS");
        for (Map<String, Object> other : all)
        {
            Long later = (Long) other.get("SCAN_MS");
            if (other != row && Table.same(other.get("EID"), row.get("EID")) && later != null
                && (ms == null || later > ms))
            {
                return true;
            }
        }
        return false;
    }
}
