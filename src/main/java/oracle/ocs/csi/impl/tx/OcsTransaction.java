/*
 * Picks one of three transaction strategies behind a single commit/rollback interface, chosen from
 * the JTA status at the moment of the call. Both factories ask a JNDI-looked-up manager for its
 * status. With no transaction running, they either begin a new JTA transaction or switch the given
 * JDBC connection to manual commit. With a transaction already running, they only join it, so
 * commit does nothing and rollback marks it rollback-only. The looked-up manager is cached in one
 * static field that every factory call shares.
 */
package oracle.ocs.csi.impl.tx;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

/**
 * Because the constructor is private, only the nested classes in this body can extend it, so the
 * three strategies below are the complete set.
 */
public abstract class OcsTransaction
{
    /**
     * Returns an object that owns a newly begun transaction when none is running; otherwise it
     * wraps the caller's running transaction, whose commit stays with whoever began it.
     */
    public static OcsTransaction startUserTxIfNotStarted (EJBContext ejbCtx)
                                                            throws OcsTransactionException
    {
        try {
            TransactionManager txMgr = getTxManager();
            // Only STATUS_NO_TRANSACTION counts as not started; every other status, including
            // marked-rollback or committing, takes the joining branch.
            if (txMgr.getStatus() == Status.STATUS_NO_TRANSACTION)
                return new JtaOcsTransaction ((UserTransaction) txMgr);
            return new ExistingJtaOcsTransaction (txMgr.getTransaction());
        } catch (SystemException sys_ex) {
            throw new OcsTransactionException (sys_ex);
        } catch (NamingException n_ex) {
            throw new OcsTransactionException ("cannot get tx manager", n_ex);
        }
    }

    /**
     * The connection is used only when no JTA transaction is running; in the joining branch it is
     * ignored and its auto-commit setting is left untouched.
     */
    public static OcsTransaction startLocalTransaction (Connection conn)
                                                           throws OcsTransactionException
    {
        try {
            TransactionManager txMgr = getTxManager();
            if (txMgr.getStatus() == Status.STATUS_NO_TRANSACTION)
                return (new JdbcOcsTransaction (conn));
            return new ExistingJtaOcsTransaction (txMgr.getTransaction());
        } catch (NamingException n_ex) {
            throw new OcsTransactionException ("cannot get tx manager", n_ex);
        } catch (SystemException sys_ex) {
            throw new OcsTransactionException (sys_ex);
        }
    }

    public abstract void commit()
                            throws OcsTransactionException;

    public abstract void rollback()
                            throws OcsTransactionException;

    /**
     * The first successful lookup is stored in s_txManager and reused by every later factory call;
     * a failed lookup stores nothing and throws NamingException, which the factories wrap.
     */
    private static TransactionManager getTxManager()
                                                throws NamingException
    {
        if (s_txManager == null)
            s_txManager = (TransactionManager) (new InitialContext().lookup ("java:comp/UserTransaction"));
        return s_txManager;
    }

    private static volatile TransactionManager s_txManager;

    private OcsTransaction()
    {
    }

    /**
     * Begins the transaction in its constructor, so it owns it: commit and rollback end it through
     * the same UserTransaction.
     */
    private static class JtaOcsTransaction extends OcsTransaction
    {
        public void commit() throws OcsTransactionException
        {
            try {
                m_userTx.commit();
            } catch (SystemException sys_ex) {
                throw new OcsTransactionException (sys_ex);
            } catch (HeuristicMixedException hm_ex) {
                throw new OcsTransactionException (hm_ex);
            } catch (RollbackException rb_ex) {
                throw new OcsTransactionException (rb_ex);
            } catch (HeuristicRollbackException hr_ex) {
                throw new OcsTransactionException (hr_ex);
            }
        }

        public void rollback() throws OcsTransactionException
        {
            try {
                m_userTx.rollback();
            } catch (SystemException sys_ex) {
                throw new OcsTransactionException (sys_ex);
            }
        }

        private final UserTransaction m_userTx;

        public JtaOcsTransaction (UserTransaction userTx)
                                    throws OcsTransactionException
        {
            m_userTx = userTx;
            try {
                // The assert runs only when assertions are enabled; begin itself throws
                // NotSupportedException if the thread already has a transaction and nesting is
                // unsupported, and that is rethrown wrapped.
                assert m_userTx.getStatus() == Status.STATUS_NO_TRANSACTION;
                m_userTx.begin();
            } catch (SystemException sys_ex) {
                throw new OcsTransactionException (sys_ex);
            } catch (NotSupportedException ns_ex) {
                throw new OcsTransactionException (ns_ex);
            }
        }
    }

    /**
     * Does not own the running transaction: commit is deliberately empty, and rollback only marks
     * the transaction so its owner can end it with nothing but a rollback.
     */
    private static class ExistingJtaOcsTransaction extends OcsTransaction
    {
        public void commit() throws OcsTransactionException
        {
        }

        public void rollback() throws OcsTransactionException
        {
            try {
                m_tx.setRollbackOnly();
            } catch (SystemException sys_ex) {
                throw new OcsTransactionException (sys_ex);
            }
        }

        private final Transaction m_tx;

        public ExistingJtaOcsTransaction (Transaction tx)
        {
            m_tx = tx;
        }
    }

    /**
     * A local transaction on a single JDBC connection, ended by the connection's own commit or
     * rollback.
     */
    private static class JdbcOcsTransaction extends OcsTransaction
    {
        public void commit() throws OcsTransactionException
        {
            try {
                m_conn.commit();
            } catch(SQLException sql_ex) {
                throw new OcsTransactionException (sql_ex);
            }
        }

        public void rollback() throws OcsTransactionException
        {
            try {
                m_conn.rollback();
            } catch (SQLException sql_ex) {
                throw new OcsTransactionException (sql_ex);
            }
        }

        private final Connection m_conn;

        JdbcOcsTransaction (Connection conn)
                                throws OcsTransactionException
        {
            m_conn = conn;
            try {
                // Turning auto-commit off here makes every statement run after construction stay
                // pending until commit or rollback; neither method turns auto-commit back on.
                m_conn.setAutoCommit (false);
            } catch (SQLException sql_ex) {
                throw new OcsTransactionException (sql_ex);
            }
        }
    }
}
