// Stand-in for the server's database: one PL/SQL call as its package class sees it.
package oracle.ocs.core.store.memdb;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.BLOB;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;
import oracle.sql.STRUCT;

/**
 * The binds of one call (see {@link PlsqlDispatcher} for the SPI). A key is a 1-based position
 * (Integer) or a bind name (String, any case).
 */
public final class Call
{
    private final Database m_db;
    private final java.sql.Connection m_conn;
    private final String m_sql;
    private final String m_package;
    private final String m_procedure;
    private final List<String> m_names;
    private final Object[] m_in;
    private final Object[] m_out;
    private final boolean[] m_isOut;
    private final boolean[] m_outSet;

    Call(Database db, java.sql.Connection conn, String sql, String pkg, String proc, List<String> names)
    {
        m_db = db;
        m_conn = conn;
        m_sql = sql;
        m_package = pkg;
        m_procedure = proc;
        m_names = names;
        int n = names.size() + 1;
        m_in = new Object[n];
        m_out = new Object[n];
        m_isOut = new boolean[n];
        m_outSet = new boolean[n];
    }

    public Database db()
    {
        return m_db;
    }

    public String sql()
    {
        return m_sql;
    }

    public String packageName()
    {
        return m_package;
    }

    public String procedure()
    {
        return m_procedure;
    }

    java.sql.Connection connection()
    {
        return m_conn;
    }

    /**
     * The number of binds (question marks) in the call.
     */
    public int size()
    {
        return m_names.size();
    }

    /**
     * True when a bind of that name is written in the call.
     */
    public boolean has(String name)
    {
        return position(name) > 0;
    }

    private int position(Object key)
    {
        if (key instanceof Number)
        {
            return ((Number) key).intValue();
        }
        for (int i = 0; i < m_names.size(); i++)
        {
            if (((String) key).equalsIgnoreCase(m_names.get(i)))
            {
                return i + 1;
            }
        }
        return 0;
    }

    private int index(Object key) throws SQLException
    {
        int i = position(key);
        if (i < 1 || i > m_names.size())
        {
            throw new SQLException("Invalid column index: " + key, "07009", 17003);
        }
        return i;
    }

    void bind(Object key, Object value) throws SQLException
    {
        m_in[index(key)] = value;
    }

    void register(Object key) throws SQLException
    {
        m_isOut[index(key)] = true;
    }

    void clear()
    {
        Arrays.fill(m_in, null);
    }

    Object result(Object key) throws SQLException
    {
        int i = index(key);
        return m_outSet[i] ? m_out[i] : m_in[i];
    }

    public boolean isOut(Object key) throws SQLException
    {
        return m_isOut[index(key)];
    }

    /**
     * The value bound, as the setter gave it (a setBinaryStream or setCharacterStream as byte[]
     * or String); null for setNull.
     */
    public Object in(Object key) throws SQLException
    {
        return m_in[index(key)];
    }

    public byte[] bytes(Object key) throws SQLException
    {
        Object v = in(key);
        if (v instanceof RAW)
        {
            return ((RAW) v).getBytes();
        }
        if (v instanceof Blob)
        {
            Blob b = (Blob) v;
            return b.getBytes(1, (int) b.length());
        }
        return (byte[]) v;
    }

    public String string(Object key) throws SQLException
    {
        Object v = in(key);
        return v == null ? null : v.toString();
    }

    public Long number(Object key) throws SQLException
    {
        Object v = in(key);
        if (v == null || v instanceof Long)
        {
            return (Long) v;
        }
        if (v instanceof NUMBER)
        {
            return ((NUMBER) v).longValue();
        }
        return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
    }

    /**
     * An object-type bind (an ORAData or STRUCT) as a STRUCT, or null.
     */
    public STRUCT datum(Object key) throws SQLException
    {
        Object v = in(key);
        return (STRUCT) (v instanceof ORAData ? ((ORAData) v).toDatum(m_conn) : v);
    }

    /**
     * The attributes of an object-type bind (an ORAData or STRUCT), or null.
     */
    public Object[] attributes(Object key) throws SQLException
    {
        STRUCT v = datum(key);
        return v == null ? null : v.getAttributes();
    }

    /**
     * Sets an OUT bind: a Number, String, byte[], Timestamp, BLOB, STRUCT, ARRAY, ORAData or a
     * cursor; null is SQL NULL.
     */
    public void out(Object key, Object value) throws SQLException
    {
        int i = index(key);
        m_out[i] = value;
        m_outSet[i] = true;
    }

    /**
     * An object-type value.
     */
    public STRUCT struct(String typeName, Object... attributes) throws SQLException
    {
        return new STRUCT(typeName, m_conn, attributes);
    }

    /**
     * An OCS_EXCEPTION_T (or subtype) error struct: its sixteen base attributes (code, time,
     * name, message, ...), then the subtype's own.
     */
    public STRUCT exception(String typeName, int code, String name, String message, Object... extra)
        throws SQLException
    {
        Object[] a = Arrays.copyOf(new Object[] { code, new Timestamp(System.currentTimeMillis()), name, message,
            "ERROR", "ERROR", null, code, message }, 16 + extra.length);
        System.arraycopy(extra, 0, a, 16, extra.length);
        return struct(typeName, a);
    }

    /**
     * A read-only BLOB holding a copy of the bytes.
     */
    public BLOB blob(byte[] data)
    {
        return data == null ? null : new Lob(data);
    }

    /**
     * A BLOB locator over a byte[] cell of a row: it reads the cell as it is when read, and
     * writes through setBinaryStream change the cell in this connection's transaction.
     */
    public BLOB locator(Table table, Map<String, Object> row, String column)
    {
        return new Lob(Database.current(), table, row, column);
    }

    /**
     * A cursor (OracleResultSet) over rows of values, columns by 1-based position or name.
     */
    public OracleResultSet cursor(String[] columns, List<Object[]> rows)
    {
        int[] at = { -1 };
        boolean[] wasNull = { false };
        return (OracleResultSet) Proxy.newProxyInstance(OracleResultSet.class.getClassLoader(),
            new Class<?>[] { OracleResultSet.class }, (p, m, a) -> {
                String name = m.getName();
                switch (name)
                {
                    case "next":
                        return ++at[0] < rows.size();
                    case "close":
                        at[0] = rows.size();
                        return null;
                    case "isClosed":
                        return at[0] >= rows.size();
                    case "wasNull":
                        return wasNull[0];
                    case "hashCode":
                        return System.identityHashCode(p);
                    case "equals":
                        return p == a[0];
                    case "toString":
                        return "memdb cursor " + Arrays.toString(columns);
                    default:
                        break;
                }
                if (name.startsWith("get") && a != null && a.length >= 1 && at[0] >= 0 && at[0] < rows.size())
                {
                    int col = a[0] instanceof Number ? ((Number) a[0]).intValue()
                        : Arrays.asList(columns).indexOf(((String) a[0]).toUpperCase()) + 1;
                    Object v = rows.get(at[0])[col - 1];
                    wasNull[0] = v == null;
                    return convert(v, m.getReturnType(), a.length > 1 ? a[1] : null, m_conn);
                }
                throw new SQLFeatureNotSupportedException(name);
            });
    }

    /**
     * Converts a value to what a JDBC getter returns.
     */
    static Object convert(Object v, Class<?> type, Object factory, java.sql.Connection conn) throws SQLException
    {
        if (factory instanceof ORADataFactory)
        {
            if (v instanceof ORAData)
            {
                v = ((ORAData) v).toDatum(conn);
            }
            return v == null ? null
                : ((ORADataFactory) factory).create((Datum) v, v instanceof ARRAY ? OracleTypes.ARRAY : OracleTypes.STRUCT);
        }
        if (type.isPrimitive())
        {
            Number n = v instanceof NUMBER ? ((NUMBER) v).bigDecimalValue()
                : v instanceof Boolean ? (Number) ((Boolean) v ? 1 : 0) : (Number) v;
            if (type == boolean.class)
            {
                return n != null && n.intValue() != 0;
            }
            long l = n == null ? 0 : n.longValue();
            return type == int.class ? (Object) (int) l : type == long.class ? (Object) l
                : type == short.class ? (Object) (short) l : type == byte.class ? (Object) (byte) l
                : type == float.class ? (Object) (n == null ? 0f : n.floatValue()) : (Object) (n == null ? 0d : n.doubleValue());
        }
        if (v == null || type.isInstance(v))
        {
            return v;
        }
        if (v instanceof ORAData && type.isAssignableFrom(STRUCT.class))
        {
            return ((ORAData) v).toDatum(conn);
        }
        if (v instanceof RAW)
        {
            v = ((RAW) v).getBytes();
        }
        if (v instanceof byte[])
        {
            byte[] b = (byte[]) v;
            return type == RAW.class ? new RAW(b) : type.isAssignableFrom(BLOB.class) ? new Lob(b) : v;
        }
        if (v instanceof Number || v instanceof NUMBER)
        {
            BigDecimal d = v instanceof NUMBER ? ((NUMBER) v).bigDecimalValue() : new BigDecimal(v.toString());
            return type == NUMBER.class ? new NUMBER(d) : type == BigDecimal.class ? d
                : type == String.class ? d.toPlainString() : type == Integer.class ? (Object) d.intValue() : (Object) d.longValue();
        }
        return type == String.class ? v.toString() : v;
    }
}
