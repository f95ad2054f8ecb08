// Stand-in for the server's database: one in-memory table.
package oracle.ocs.core.store.memdb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Rows are maps from column name (any case) to value. Change rows only through insert, set and
 * delete, so that a rollback can take the change back.
 */
public final class Table
{
    private final Database m_db;
    private final String m_name;
    private final List<Map<String, Object>> m_rows = new ArrayList<Map<String, Object>>();

    Table(Database db, String name)
    {
        m_db = db;
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Adds a row given as column, value, column, value, ...
     */
    public Map<String, Object> insert(Object... colsAndValues)
    {
        synchronized (m_db)
        {
            Map<String, Object> row = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < colsAndValues.length; i += 2)
            {
                row.put((String) colsAndValues[i], colsAndValues[i + 1]);
            }
            m_rows.add(row);
            m_db.logUndo(() -> m_rows.remove(indexOf(row)));
            return row;
        }
    }

    /**
     * The rows whose columns equal the given values (column, value, ...), in insertion order.
     * Byte arrays compare by content, numbers by value.
     */
    public List<Map<String, Object>> select(Object... colsAndValues)
    {
        synchronized (m_db)
        {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : m_rows)
            {
                boolean match = true;
                for (int i = 0; i < colsAndValues.length && match; i += 2)
                {
                    match = same(row.get((String) colsAndValues[i]), colsAndValues[i + 1]);
                }
                if (match)
                {
                    found.add(row);
                }
            }
            return found;
        }
    }

    /**
     * The first row that select would give, or null.
     */
    public Map<String, Object> first(Object... colsAndValues)
    {
        List<Map<String, Object>> found = select(colsAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    public void set(Map<String, Object> row, String column, Object value)
    {
        synchronized (m_db)
        {
            boolean had = row.containsKey(column);
            Object old = row.put(column, value);
            m_db.logUndo(() -> {
                if (had)
                {
                    row.put(column, old);
                }
                else
                {
                    row.remove(column);
                }
            });
        }
    }

    public void delete(Map<String, Object> row)
    {
        synchronized (m_db)
        {
            int at = indexOf(row);
            if (at >= 0)
            {
                m_rows.remove(at);
                m_db.logUndo(() -> m_rows.add(at, row));
            }
        }
    }

    private int indexOf(Map<String, Object> row)
    {
        for (int i = 0; i < m_rows.size(); i++)
        {
            if (m_rows.get(i) == row)
            {
                return i;
            }
        }
        return -1;
    }

    static boolean same(Object a, Object b)
    {
        if (a instanceof byte[] && b instanceof byte[])
        {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if (a instanceof Number && b instanceof Number)
        {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
