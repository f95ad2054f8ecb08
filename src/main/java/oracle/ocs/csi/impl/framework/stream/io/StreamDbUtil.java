package oracle.ocs.csi.impl.framework.stream.io;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.ocs.core.store.DbUtil;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.core.util.SafeNanoTime;
import oracle.ocs.csi.impl.tx.OcsTransaction;
import oracle.ocs.csi.impl.tx.OcsTransactionException;

/**
 * This class is a utility to support streaming into and out of databases.
 */
public class StreamDbUtil {

    private static final Logger s_logger = Logger.getLogger(StreamDbUtil.class
            .getName());

    /**
     * This class helps look up the correct transaction for a given thread when
     * calling commit() and rollback() on a database connection.
     */
    private static class ThreadLocalOcsTxns extends
            ThreadLocal<Map<Connection, OcsTransaction>> {

        /**
         * Each thread starts with its own empty map.
         */
        public Map<Connection, OcsTransaction> initialValue() {
            return new HashMap<Connection, OcsTransaction>();
        }

        public OcsTransaction getOcsTransaction(Connection conn) {
            return get().get(conn);
        }

        public void putOcsTransaction(Connection conn, OcsTransaction txn) {
            get().put(conn, txn);
        }

        public OcsTransaction removeOcsTransaction(Connection conn) {
            return get().remove(conn);
        }
    }

    /**
     * Maps each connection to its local transaction per thread. commit and rollback find a
     * transaction only on the thread that called getConnection.
     */
    private static ThreadLocalOcsTxns ms_ocsTxns = new ThreadLocalOcsTxns();

    /**
     * Get a connection from the input datasource, and start a local
     * transaction.
     * 
     * @param ds
     * @return a connection with local transaction enabled
     * @throws MalConfiguredDataStoreException
     * @throws SQLException
     */
    public static Connection getConnection(DataSource ds)
            throws MalConfiguredDataStoreException, SQLException {
        // A null connection is returned as is, with no transaction registered.
        Connection conn = ds.getConnection();

        // Start a local transaction, and keep it in ThreadLocal,
        // so that we know when to commit/rollback for each connection.

        if (conn != null) {
            try {
                OcsTransaction txn = OcsTransaction
                        .startLocalTransaction(conn);
                // Registered so commit and rollbackAndThrowIOException can find the transaction
                // for this connection.
                ms_ocsTxns.putOcsTransaction(conn, txn);

                s_logger.info("StreamDbUtil: auto commit mode after starting local txn = " + conn.getAutoCommit());
                
            } catch (Throwable e) {
                logException(
                        e,
                        "StreamDbUtil: Caught exception thrown by OcsTransaction.startLocalTransaction in getConnection");
                SQLException se = new SQLException();
                se.initCause(e);
                
                // close the connection so that it is not left open
                finallyClose(conn);
                
                // now, throw the SQLException to abort the operation
                throw se;
            }
        }

        return conn;
    }

    /**
     * Close the statement and catch as well as log potential exception.
     * 
     * @param ps
     */
    public static void finallyClose(Statement ps) {
        // Null is ignored and close failures are only logged, so this can run in a finally block
        // without replacing the exception being thrown.
        try {
            if (ps != null) {
                ps.close();
            }
        } catch (SQLException e) {
            logException(e, "StreamDbUtil: closing PreparedStatement");
        }
    }

    /**
     * Close the statement and then close the conn. Catch as well as log
     * potential exception.
     * 
     * @param ps
     */
    public static void finallyClose(Statement ps, Connection conn) {
        // The statement is closed before its connection.
        finallyClose(ps);
        finallyClose(conn);
    }

    /**
     * Close the connection and catch as well as log potential exception.
     * 
     * @param conn
     */
    public static void finallyClose(Connection conn) {
        try {
            if (conn != null) {
                // The map entry is removed before close, so it is dropped even if close throws.
                ms_ocsTxns.removeOcsTransaction(conn);
                conn.close();
            }
        } catch (SQLException e) {
            logException(e, "StreamDbUtil: closing Connection");
        }
    }

    /**
     * Create an IOException with sourceException as the cause and throw it.
     * 
     * @param conn
     * @param sourceException
     * @throws IOException
     */
    static void throwIOException(Connection conn, Throwable sourceException, RetryContext retryContext) throws IOException {

        // A retryable SQLException only marks retryContext and returns normally, so the caller
        // must check tryAgain. An IOException is rethrown as is, and anything else is wrapped in
        // an IOException. Every non-retry path logs and throws.
        boolean retry = false;
        IOException e = null;

        // if SQL exception we need to check the reason for failure
        // for certain exceptions, we will NOT do retry
        if (sourceException instanceof SQLException) {
            SQLException se = (SQLException) sourceException;
            if (DbUtil.retryableException(se)) {
                retry = true;
                // retryContext must be non-null on this path.
                retryContext.setRetryTrue(se);
            } else {
                e = new IOException(sourceException.getMessage());
                e.initCause(sourceException);
            }
        } else if (sourceException instanceof IOException) {
            // if already IOException, then we do not retry
            e = (IOException) sourceException;
        } else {
            e = new IOException(sourceException.getMessage());
            e.initCause(sourceException);
        }

        if (!retry) {
            logException(e, "StreamDbUtil: streaming exception");
            throw e;
        }

    }

    /**
     * Rollback the transaction associated with the conn. Create an IOException
     * with sourceException as the cause and throw it.
     * 
     * @param sourceException
     * @throws IOException
     */
    static void rollbackAndThrowIOException(Connection conn,
            Throwable sourceException, RetryContext retryContext) throws IOException {
        try {
            // Let's make sure that we don't rollback a connection which does
            // not have an active transaction.
            if (conn != null) {
                // Only a transaction registered on this thread is rolled back. A rollback failure
                // is logged, and the original exception still goes to throwIOException.
                OcsTransaction txn = ms_ocsTxns.getOcsTransaction(conn);
                if (txn != null) {
                    txn.rollback();
                }
            }
        } catch (OcsTransactionException e) {
            logException(e, "StreamDbUtil: rolling back Transaction...");
            // fall through
        }
        throwIOException(conn, sourceException, retryContext);
    }

    /**
     * Commit the transaction associated with the conn.
     * 
     * @param conn
     * @throws SQLException
     */
    public static void commit(Connection conn) throws SQLException {
        try {
            // Let's make sure that we don't commit a connection which does not
            // have an active transaction.
            if (conn != null) {
                // A connection with no registered transaction is left untouched.
                OcsTransaction txn = ms_ocsTxns.getOcsTransaction(conn);
                if (txn != null) {
                    txn.commit();
                }
            }
        } catch (Throwable te) {
            // Any commit failure, including unchecked ones, reaches the caller as an SQLException
            // with the original cause.
            logException(te, "StreamDbUtil: committing Transaction...");
            SQLException se = new SQLException();
            se.initCause(te);
            throw se;
        }
    }

    /**
     * Log exception.
     * 
     * @param t
     * @param desc
     */
    public static void logException(Throwable t, String desc) {
        s_logger.log(Level.WARNING, "StreamDbUtil: Error happened when " + desc, t);
    }
    
    
    /**
     * Use one instance per operation. Its clock starts at construction, so the time budget covers
     * every attempt, including the first.
     */
    static class RetryContext {
        // delays in milliseconds before each retry
        private static final long[] WAITING_TIMES = { 1000, 5000, 9000 };
        
        /**
         * Set by throwIOException on a retryable failure and cleared by the caller through
         * setRetryFalse once an attempt succeeds.
         */
        private boolean m_retry = false;
        private boolean m_hasBeenRetried = false;
        private int m_num_retry = 0;
        private long m_startTime;
        private Exception m_exception = null;
        
        public RetryContext() {
            m_startTime = SafeNanoTime.nanoTime();
        }
        
        public void setRetryTrue(Exception e) {
            m_retry = true;
            m_exception = e;
        }
        
        public void setRetryFalse() {
            m_retry = false;
        }
        
        public void handleRetryLogic(String methodName) throws IOException {
            if (m_retry) {
                // Converts nanoseconds to milliseconds.
                long elapsedTime = (SafeNanoTime.nanoTime() - m_startTime) / 1000000L;

                // After all three waits, the next retryable failure is thrown, wrapping the last
                // exception.
                if (m_num_retry >= WAITING_TIMES.length) {
                    s_logger.log(Level.WARNING, "Temporarily unavailable for " + methodName + ". All retries FAILED.");
                    IOException e = new IOException(m_exception.getMessage());
                    e.initCause(m_exception);
                    throw e;
                } else {
                    // The budget is 1000 + 5000 + 9000 = 15000 ms. Once that much time has passed
                    // since construction, no further wait happens even if waits remain.
                    Long totalTime = getTotalWaitingTime(WAITING_TIMES);
                    if (elapsedTime >= totalTime) {
                        s_logger.log(Level.WARNING, "Temporarily unavailable for " + methodName + ". Elapsed time ("
                                + elapsedTime + " msec) exceeded total waiting time (" + totalTime + " msec).");
                        IOException e = new IOException(m_exception.getMessage());
                        e.initCause(m_exception);
                        throw e;
                    } else {
                        // Each retry waits longer: 1000 ms, then 5000, then 9000.
                        long delay = WAITING_TIMES[m_num_retry];
                        ++m_num_retry;
                        m_hasBeenRetried = true;
                        s_logger.log(Level.FINE, "Retryable Exception caught: ", m_exception);
                        s_logger.log(Level.WARNING, "Temporarily unavailable for " + methodName + ". Retrying in " + delay + " millisec.");
                        try {
                            // An interrupt ends the wait, keeps the interrupt status and
                            // abandons the retry.
                            Thread.sleep(delay);
                        } catch (InterruptedException ie) {
                            s_logger.log(Level.WARNING, "Thread sleep interrupted when retrying  " + methodName, ie);
                            Thread.currentThread().interrupt();
                            InterruptedIOException iioe = new InterruptedIOException(ie.getMessage());
                            iioe.initCause(ie);
                            throw iioe;
                        }
                    }
                }
            }
            // Reports success once an earlier attempt was retried and the caller has since cleared
            // the flag.
            if (m_hasBeenRetried && m_retry == false) {
                s_logger.log(Level.WARNING, "Retry #" + m_num_retry + " for " + methodName + " worked!");
            }
        }
        
        public boolean tryAgain() {
            // Holds while a retryable failure is pending, because handleRetryLogic throws before
            // the count can pass the table length.
            return m_retry && (m_num_retry <= WAITING_TIMES.length);
        }

        private Long getTotalWaitingTime(long[] waitingTimes) {
            Long totalWaitingTime = (long) 0;
            for (long l : waitingTimes) {
                totalWaitingTime += l;
            }
            return totalWaitingTime;
        }
    }
    

}
