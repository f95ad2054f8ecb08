// Stand-in for the server's PL/SQL package SCHEMA_REGISTRY_UTILS: queries over the schema registry.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

/**
 * SCHEMA_REGISTRY rows, in SCHEMA_REGISTRY_INFO_T attribute order. A NULL argument does not
 * filter; each time is matched as exact, from (at or after) and to (at or before); the order-by
 * argument names a column, optionally followed by DESC.
 */
public class SchemaRegistryUtils
{
    private static final String TABLE = "SCHEMA_REGISTRY";
    private static final String[] COLUMNS = { "SCHEMA_NAME", "SCHEMA_ID", "VERSION_ID", "SCHEMA_TYPE", "STATUS",
        "CREATION_TIME", "ACTIVATIONREADY_TIME", "UPGRADEREADY_TIME", "ACTIVATION_TIME", "LEGACY_TIME",
        "DEACTIVATION_TIME", "DEINSTALL_TIME", "DESCRIPTION" };
    /** The times in the order of the function's arguments. */
    private static final String[] TIMES = { "ACTIVATION_TIME", "DEACTIVATION_TIME", "CREATION_TIME",
        "ACTIVATIONREADY_TIME", "UPGRADEREADY_TIME", "DEINSTALL_TIME", "LEGACY_TIME" };

    private final Database m_db;

    public SchemaRegistryUtils(Database db)
    {
        m_db = db;
    }

    /**
     * Setup: registers a schema.
     */
    public void addSchema(String name, long id, String version, int type, int status, Timestamp creation,
        Timestamp activationready, Timestamp upgradeready, Timestamp activation, Timestamp legacy,
        Timestamp deactivation, Timestamp deinstall, String description)
    {
        insert(m_db.table(TABLE), COLUMNS, name, id, version, type, status, creation, activationready, upgradeready,
            activation, legacy, deactivation, deinstall, description);
    }

    public void getSchemas(Call c) throws SQLException
    {
        List<Map<String, Object>> rows = orderAndLimit(select(c, m_db.table(TABLE), COLUMNS, TIMES), c.number(29), c.string(30));
        c.out(1, array(c, "SCHEMA_REGISTRY_INFO_TBL_T", "SCHEMA_REGISTRY_INFO_T", COLUMNS, rows));
    }

    public void getSchemasCount(Call c) throws SQLException
    {
        c.out(1, (long) select(c, m_db.table(TABLE), COLUMNS, TIMES).size());
    }

    static void insert(Table t, String[] columns, Object... values)
    {
        Object[] colsAndValues = new Object[columns.length * 2];
        for (int i = 0; i < columns.length; i++)
        {
            colsAndValues[2 * i] = columns[i];
            colsAndValues[2 * i + 1] = values[i];
        }
        t.insert(colsAndValues);
    }

    /**
     * The rows matching binds 2-6 (the first five columns, by value), then an exact/from/to triple
     * per time, then the description.
     */
    static List<Map<String, Object>> select(Call c, Table t, String[] columns, String[] times) throws SQLException
    {
        int desc = 7 + 3 * times.length;
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : t.select())
        {
            boolean match = c.in(desc) == null || Table.same(row.get("DESCRIPTION"), c.string(desc));
            for (int i = 0; i < 5 && match; i++)
            {
                match = c.in(2 + i) == null || Table.same(row.get(columns[i]), c.in(2 + i));
            }
            for (int i = 0; i < times.length && match; i++)
            {
                Object v = row.get(times[i]);
                match = inTime(v == null ? null : ((java.util.Date) v).getTime(), (Timestamp) c.in(7 + 3 * i),
                    (Timestamp) c.in(8 + 3 * i), (Timestamp) c.in(9 + 3 * i));
            }
            if (match)
            {
                found.add(row);
            }
        }
        return found;
    }

    static boolean inTime(Long ms, Timestamp exact, Timestamp from, Timestamp to)
    {
        if (ms == null)
        {
            return exact == null && from == null && to == null;
        }
        return (exact == null || ms == exact.getTime()) && (from == null || ms >= from.getTime())
            && (to == null || ms <= to.getTime());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    static List<Map<String, Object>> orderAndLimit(List<Map<String, Object>> rows, Long max, String orderBy)
        throws SQLException
    {
        if (orderBy != null && !orderBy.trim().isEmpty())
        {
            String[] words = orderBy.trim().split("\\s+");
            String col = words[0];
            if (!rows.isEmpty() && !rows.get(0).containsKey(col))
            {
                throw new SQLException("ORA-00904: \"" + col + "\": invalid identifier", "42000", 904);
            }
            Comparator<Map<String, Object>> by = Comparator.comparing(r -> (Comparable) r.get(col),
                Comparator.nullsLast(Comparator.naturalOrder()));
            rows.sort(words.length > 1 && words[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
        }
        return max == null || max <= 0 || rows.size() <= max ? rows : rows.subList(0, max.intValue());
    }

    static ARRAY array(Call c, String tableType, String type, String[] columns, List<Map<String, Object>> rows)
        throws SQLException
    {
        Object[] structs = new Object[rows.size()];
        for (int i = 0; i < structs.length; i++)
        {
            Object[] a = new Object[columns.length];
            for (int j = 0; j < a.length; j++)
            {
                a[j] = rows.get(i).get(columns[j]);
            }
            structs[i] = c.struct(type, a);
        }
        return new ARRAY(new ArrayDescriptor(tableType, 2002, type), c.connection(), structs);
    }
}
