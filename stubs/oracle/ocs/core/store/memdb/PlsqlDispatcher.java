// Stand-in for the server's database: runs a prepared PL/SQL call against an in-memory package class.
package oracle.ocs.core.store.memdb;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;

/**
 * The statement behind {@code Connection.prepareCall}: a proxy implementing
 * {@link OracleCallableStatement}.
 *
 * <h3>SPI for PL/SQL package classes (add a class, edit no list)</h3>
 * <ul>
 * <li>The SQL text names the call: {@code BEGIN pkg.proc(a => ?, ...); END;},
 *     {@code CALL pkg.proc(...)}, {@code BEGIN ? := PKG.FUNC(?, ...); END;}, or an object-type
 *     constructor {@code BEGIN ? := TYPE_NAME(?, ...); END;}.</li>
 * <li>The package is the class {@code oracle.ocs.core.store.memdb.<UpperCamelName>}: the name
 *     split at '_', each part capitalized (ocs_stream -> OcsStream, VS_IMPL_SCANRESULTS ->
 *     VsImplScanresults, VS_SCAN_RESULT_T -> VsScanResultT). One instance per {@link Database},
 *     made by its public {@code (Database)} or no-arg constructor; setup code gets it through
 *     {@link Database#getPackage(Class)}.</li>
 * <li>The procedure is its public method taking one {@link Call}, whose name equals the
 *     procedure's with the '_' removed, ignoring case (get_length -> getLength, GET_SCHEMAS_COUNT
 *     -> getSchemasCount, beginCreateAttachment -> beginCreateAttachment). For a type constructor
 *     the procedure is the type name itself (vsScanResultT). Overloads are told apart inside the
 *     method, by {@link Call#has(String)} or {@link Call#size()}.</li>
 * <li>The method reads IN binds and sets OUT binds through the {@link Call}, by 1-based position
 *     or by the name written before {@code => ?} (any case); a function result is position 1.
 *     It keeps its rows in {@link Database#table(String)} tables, changed only through
 *     {@link Table} methods so that rollback works. It reports an error the way the code reads
 *     it, as an OCS_EXCEPTION_T struct in the o_e OUT bind ({@link Call#exception}), or throws
 *     SQLException for what the database itself would raise.</li>
 * </ul>
 * Each execute runs inside the connection's transaction, serialized on the database. Getters
 * convert what the procedure set: numbers to int/long/NUMBER, byte[] to RAW, ORAData to a STRUCT
 * and back through the factory given to getORAData, a cursor from {@link Call#cursor}.
 */
final class PlsqlDispatcher
{
    private static final Pattern CALL = Pattern.compile(
        "^\\s*\\{?\\s*(?:begin\\s+)?(?:call\\s+)?(?:\\?\\s*:=\\s*)?([a-z_][\\w$#]*)(?:\\s*\\.\\s*([a-z_][\\w$#]*))?\\s*\\(",
        Pattern.CASE_INSENSITIVE);
    private static final Pattern BIND = Pattern.compile("(?:([a-z_][\\w$#]*)\\s*=>\\s*)?\\?", Pattern.CASE_INSENSITIVE);

    private final Database.Session m_session;
    private final Call m_call;
    private boolean m_closed;
    private boolean m_wasNull;

    PlsqlDispatcher(Database.Session session, java.sql.Connection conn, String sql) throws SQLException
    {
        Matcher m = CALL.matcher(sql);
        if (!m.find())
        {
            throw new SQLException("ORA-06550: not a PL/SQL call: " + sql, "65000", 6550);
        }
        List<String> names = new ArrayList<String>();
        Matcher b = BIND.matcher(sql);
        while (b.find())
        {
            names.add(b.group(1));
        }
        String pkg = m.group(1);
        String proc = m.group(2) == null ? pkg : m.group(2);
        m_session = session;
        m_call = new Call(session.database(), conn, sql, pkg, proc, names);
    }

    OracleCallableStatement proxy()
    {
        return (OracleCallableStatement) Proxy.newProxyInstance(OracleCallableStatement.class.getClassLoader(),
            new Class<?>[] { OracleCallableStatement.class }, (p, m, a) -> invoke(p, m, a));
    }

    private Object invoke(Object proxy, Method m, Object[] a) throws Exception
    {
        String name = m.getName();
        switch (name)
        {
            case "execute":
            case "executeQuery":
            case "executeUpdate":
                open();
                m_session.database().runAs(m_session, () -> { run(); return null; });
                return name.equals("execute") ? Boolean.FALSE : name.equals("executeUpdate") ? (Object) 0
                    : m_call.cursor(new String[0], new ArrayList<Object[]>());
            case "registerOutParameter":
            case "registerOutParameterAtName":
                open();
                m_call.register(a[0]);
                return null;
            case "clearParameters":
                m_call.clear();
                return null;
            case "wasNull":
                return m_wasNull;
            case "close":
                m_closed = true;
                return null;
            case "isClosed":
                return m_closed;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == a[0];
            case "toString":
                return "memdb call " + m_call.sql();
            default:
                break;
        }
        if (name.startsWith("set") && a != null && a.length >= 2)
        {
            open();
            m_call.bind(a[0], name.startsWith("setNull") ? null : value(a));
            return null;
        }
        if (name.startsWith("get") && a != null && a.length >= 1)
        {
            open();
            Object v = m_call.result(a[0]);
            m_wasNull = v == null;
            return Call.convert(v, m.getReturnType(), a.length > 1 ? a[1] : null, m_call.connection());
        }
        throw new SQLFeatureNotSupportedException(name);
    }

    private void run() throws SQLException
    {
        String cls = PlsqlDispatcher.class.getPackage().getName() + "." + camel(m_call.packageName());
        Object pkg;
        try
        {
            pkg = m_session.database().getPackage(Class.forName(cls));
        }
        catch (ClassNotFoundException e)
        {
            throw new SQLException("PLS-00201: identifier '" + m_call.packageName() + "' must be declared", "65000", 6550);
        }
        String proc = m_call.procedure().replace("_", "");
        for (Method m : pkg.getClass().getMethods())
        {
            if (m.getName().equalsIgnoreCase(proc) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == Call.class)
            {
                try
                {
                    m.invoke(pkg, m_call);
                    return;
                }
                catch (InvocationTargetException e)
                {
                    Throwable t = e.getCause();
                    if (t instanceof SQLException)
                    {
                        throw (SQLException) t;
                    }
                    if (t instanceof RuntimeException)
                    {
                        throw (RuntimeException) t;
                    }
                    throw new SQLException(t);
                }
                catch (IllegalAccessException e)
                {
                    throw new SQLException(e);
                }
            }
        }
        throw new SQLException("PLS-00302: component '" + m_call.procedure() + "' must be declared", "65000", 6550);
    }

    private void open() throws SQLException
    {
        if (m_closed)
        {
            throw new SQLException("Closed Statement", "08003", 17009);
        }
    }

    /**
     * The bound value of a setter call: streams and readers are read in whole (or up to the
     * length given).
     */
    private static Object value(Object[] a) throws SQLException
    {
        Object v = a[1];
        try
        {
            if (v instanceof InputStream)
            {
                InputStream in = (InputStream) v;
                return a.length > 2 && a[2] instanceof Number ? in.readNBytes(((Number) a[2]).intValue()) : in.readAllBytes();
            }
            if (v instanceof Reader)
            {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = ((Reader) v).read(buf)) > 0;)
                {
                    sb.append(buf, 0, n);
                }
                return sb.toString();
            }
        }
        catch (IOException e)
        {
            throw new SQLException(e);
        }
        return v;
    }

    static String camel(String sqlName)
    {
        StringBuilder sb = new StringBuilder();
        for (String part : sqlName.toLowerCase().split("_"))
        {
            if (!part.isEmpty())
            {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.toString();
    }
}
