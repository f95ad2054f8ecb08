// Stand-in for the server's database: one in-memory schema of tables and PL/SQL packages.
package oracle.ocs.core.store.memdb;

import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;

import oracle.j2ee.transaction.TransactionManagerImpl;
import oracle.ocs.core.store.Connection;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.core.store.ThreadConnectionTracker;

/**
 * The in-memory database and its data source. Connections run the PL/SQL blocks the code
 * prepares (see {@link PlsqlDispatcher} for how a package is found and called) over the
 * {@link Table}s kept here. A connection with auto-commit off, or used while a JTA transaction
 * is active on the thread, keeps an undo log of its table changes: commit drops it, rollback
 * (and close without commit) plays it back; a JTA-enlisted connection ends with its transaction.
 * Calls are serialized on the database; there is no isolation between open transactions.
 */
public class Database implements DataSource
{
    private final Map<String, Table> m_tables = new TreeMap<String, Table>(String.CASE_INSENSITIVE_ORDER);
    private final Map<Class<?>, Object> m_packages = new HashMap<Class<?>, Object>();
    private static final ThreadLocal<Session> s_current = new ThreadLocal<Session>();

    /**
     * The table of that name (any case), created empty on first use.
     */
    public synchronized Table table(String name)
    {
        return m_tables.computeIfAbsent(name, n -> new Table(this, n));
    }

    /**
     * The one instance of a PL/SQL package class in this database, created on first use through
     * its public constructor taking a Database (or a public no-arg one). Setup code uses it to
     * put rows into the package's tables.
     */
    public synchronized <T> T getPackage(Class<T> cls)
    {
        Object p = m_packages.get(cls);
        if (p == null)
        {
            try
            {
                try
                {
                    p = cls.getConstructor(Database.class).newInstance(this);
                }
                catch (NoSuchMethodException e)
                {
                    p = cls.getConstructor().newInstance();
                }
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("cannot create package " + cls.getName(), e);
            }
            m_packages.put(cls, p);
        }
        return cls.cast(p);
    }

    public Connection getConnection()
    {
        Session s = new Session();
        ThreadConnectionTracker.opened();
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class<?>[] { Connection.class }, (proxy, m, args) -> s.invoke(proxy, m.getName(), args));
    }

    public Connection getConnection(String user, String password)
    {
        return getConnection();
    }

    /**
     * Records how to take back one table change, in the transaction of the connection whose call
     * is running on this thread. Outside a transaction the change stands at once.
     */
    void logUndo(Runnable undo)
    {
        Session s = s_current.get();
        if (s != null && (!s.m_autoCommit || s.m_jta != null))
        {
            s.m_undo.add(undo);
        }
    }

    /**
     * Runs work as part of the given connection's transaction (a call, or a LOB write through
     * a locator the call returned).
     */
    synchronized <T> T runAs(Session s, SqlWork<T> work) throws SQLException
    {
        if (s.m_closed)
        {
            throw new SQLException("Closed Connection", "08003", 17008);
        }
        s.enlist();
        Session outer = s_current.get();
        s_current.set(s);
        try
        {
            return work.run();
        }
        finally
        {
            s_current.set(outer);
        }
    }

    static Session current()
    {
        return s_current.get();
    }

    interface SqlWork<T>
    {
        T run() throws SQLException;
    }

    /**
     * The state of one connection.
     */
    final class Session
    {
        boolean m_autoCommit = true;
        boolean m_closed;
        Transaction m_jta;
        final List<Runnable> m_undo = new ArrayList<Runnable>();

        Database database()
        {
            return Database.this;
        }

        Object invoke(Object proxy, String name, Object[] args) throws SQLException
        {
            switch (name)
            {
                case "prepareCall":
                    return new PlsqlDispatcher(this, (java.sql.Connection) proxy, (String) args[0]).proxy();
                case "setAutoCommit":
                    if ((Boolean) args[0] && !m_autoCommit)
                    {
                        end(true);
                    }
                    m_autoCommit = (Boolean) args[0];
                    return null;
                case "getAutoCommit":
                    return m_autoCommit;
                case "commit":
                    end(true);
                    return null;
                case "rollback":
                    end(false);
                    return null;
                case "close":
                    if (!m_closed)
                    {
                        if (m_jta == null)
                        {
                            end(false);
                        }
                        m_closed = true;
                        ThreadConnectionTracker.closed();
                    }
                    return null;
                case "isClosed":
                    return m_closed;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "memdb connection " + Integer.toHexString(System.identityHashCode(proxy));
                default:
                    throw new SQLFeatureNotSupportedException(name);
            }
        }

        /**
         * Joins the JTA transaction active on this thread, once: its completion then commits or
         * rolls back this connection's changes.
         */
        void enlist() throws SQLException
        {
            Transaction tx = TransactionManagerImpl.getInstance().getTransaction();
            if (tx == null || tx == m_jta)
            {
                return;
            }
            try
            {
                tx.registerSynchronization(new Synchronization()
                {
                    public void beforeCompletion()
                    {
                    }

                    public void afterCompletion(int status)
                    {
                        synchronized (Database.this)
                        {
                            end(status == Status.STATUS_COMMITTED);
                            m_jta = null;
                        }
                    }
                });
                m_jta = tx;
            }
            catch (Exception e)
            {
                throw new SQLException("cannot join the active transaction", e);
            }
        }

        void end(boolean commit)
        {
            synchronized (Database.this)
            {
                if (!commit)
                {
                    for (int i = m_undo.size() - 1; i >= 0; i--)
                    {
                        m_undo.get(i).run();
                    }
                }
                m_undo.clear();
            }
        }
    }

    public PrintWriter getLogWriter()
    {
        return null;
    }

    public void setLogWriter(PrintWriter out)
    {
    }

    public void setLoginTimeout(int seconds)
    {
    }

    public int getLoginTimeout()
    {
        return 0;
    }

    public Logger getParentLogger()
    {
        return Logger.getLogger(Database.class.getName());
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        if (iface.isInstance(this))
        {
            return iface.cast(this);
        }
        throw new SQLException("not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface)
    {
        return iface.isInstance(this);
    }
}
