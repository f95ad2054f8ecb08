// Stand-in for the app server's JTA transaction manager (bound at java:comp/UserTransaction).
package oracle.j2ee.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAResource;

/**
 * One object that is both TransactionManager and UserTransaction. Transactions belong to the
 * thread that began them; resources join through registerSynchronization, whose afterCompletion
 * gets STATUS_COMMITTED or STATUS_ROLLEDBACK.
 */
public final class TransactionManagerImpl implements TransactionManager, UserTransaction
{
    private static final TransactionManagerImpl s_instance = new TransactionManagerImpl();
    private final ThreadLocal<Tx> m_current = new ThreadLocal<Tx>();

    public static TransactionManagerImpl getInstance()
    {
        return s_instance;
    }

    private TransactionManagerImpl()
    {
    }

    public void begin() throws NotSupportedException
    {
        if (m_current.get() != null)
        {
            throw new NotSupportedException("a transaction is already active on this thread");
        }
        m_current.set(new Tx());
    }

    public void commit() throws RollbackException, SystemException
    {
        active().commit();
    }

    public void rollback() throws SystemException
    {
        active().rollback();
    }

    public void setRollbackOnly() throws SystemException
    {
        active().setRollbackOnly();
    }

    public int getStatus()
    {
        Tx tx = m_current.get();
        return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
    }

    public Transaction getTransaction()
    {
        return m_current.get();
    }

    public Transaction suspend()
    {
        Tx tx = m_current.get();
        m_current.remove();
        return tx;
    }

    public void resume(Transaction tx) throws InvalidTransactionException
    {
        if (!(tx instanceof Tx) || m_current.get() != null)
        {
            throw new InvalidTransactionException("cannot resume " + tx);
        }
        m_current.set((Tx) tx);
    }

    /**
     * The timeout is ignored in this stub, so a transaction never rolls back on timing out as it
     * would under a JTA manager.
     */
    public void setTransactionTimeout(int seconds)
    {
    }

    private Tx active()
    {
        Tx tx = m_current.get();
        if (tx == null)
        {
            throw new IllegalStateException("no transaction is active on this thread");
        }
        return tx;
    }

    private final class Tx implements Transaction
    {
        private int m_status = Status.STATUS_ACTIVE;
        private final List<Synchronization> m_syncs = new ArrayList<Synchronization>();

        public void commit() throws RollbackException
        {
            if (m_status == Status.STATUS_MARKED_ROLLBACK)
            {
                end(Status.STATUS_ROLLEDBACK);
                throw new RollbackException("the transaction was marked rollback-only");
            }
            for (Synchronization s : m_syncs)
            {
                s.beforeCompletion();
            }
            end(Status.STATUS_COMMITTED);
        }

        public void rollback()
        {
            end(Status.STATUS_ROLLEDBACK);
        }

        private void end(int status)
        {
            m_status = status;
            if (m_current.get() == this)
            {
                m_current.remove();
            }
            for (Synchronization s : m_syncs)
            {
                s.afterCompletion(status);
            }
        }

        public void setRollbackOnly()
        {
            m_status = Status.STATUS_MARKED_ROLLBACK;
        }

        public int getStatus()
        {
            return m_status;
        }

        public void registerSynchronization(Synchronization sync)
        {
            m_syncs.add(sync);
        }

        /**
         * XA resources are refused, so there is no two-phase commit; a JTA manager would enlist
         * the resource and drive its prepare and commit.
         */
        public boolean enlistResource(XAResource res) throws SystemException
        {
            throw new SystemException("XA resources are not supported; use registerSynchronization");
        }

        public boolean delistResource(XAResource res, int flag) throws SystemException
        {
            throw new SystemException("XA resources are not supported");
        }
    }
}
