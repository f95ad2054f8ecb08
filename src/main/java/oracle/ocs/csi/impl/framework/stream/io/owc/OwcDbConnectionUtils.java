package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;

import oracle.ocs.core.store.DataSource;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * Contains static helper methods to connect to DB
 */
public class OwcDbConnectionUtils
{

  /**
   * Only getConnection() and isRetryable() follow; neither writes to this logger.
   */
  private static final Logger s_logger =
                        Logger.getLogger(OwcDbConnectionUtils.class.getName());

  /**
     * Returns a connection from the "beehive_datasource" data source.
     * @return a database connection
     * @throws MalConfiguredDataStoreException exception to report there is 
     * a problem with the repository configuration
     * @throws SQLException exception to report there is a problem connecting 
     * to the database
     */
  public static Connection getConnection()
            throws MalConfiguredDataStoreException, SQLException
    {
        Connection connection = null;
        DataSource ds = null;

        // The data source is looked up again on every call, and the connection is returned open,
        // so the caller owns it and must close it.
        ds =
                ServiceLocatorHelper.load().getDataSource("beehive_datasource"); 

        // Open database connection
        connection = ds.getConnection();
        
        return connection;
    }


  /**
   * Tests if DB exception is a system warning about need to retry operation
   * @param e the database exception to test
   * @return true if the operation may be retried
   */
  public static boolean isRetryable(SQLException e)
  {
    // Only the vendor error code is checked, not the SQL state or message. An exception built
    // without a vendor code reports 0, which falls to the default and is not retryable.
    switch (e.getErrorCode())
    {
      // Every listed code describes a lost, killed or shutting-down session or instance, or
      // invalidated package state, rather than bad input.
      case 28:    // ORA-00028: your session has been killed
      case 60:    // ORA-00060: deadlock detected while waiting for resource
      case 1033:  // ORA-01033: ORACLE initialization or shutdown in progress
      case 1034:  // ORA-01034: ORACLE not available
      case 1089:  // ORA-01089: immediate shutdown in progress - no operations are permitted
      case 1090:  // ORA-01090: shutdown in progress - connection is not permitted
      case 3113:  // ORA-03113: end-of-file on communication channel
      case 3114:  // ORA-03114: not connected to ORACLE
      case 4061:  // ORA-04061: existing state of string has been invalidated
      case 4062:  // ORA-04062: timestamp of package "string.string" has been changed
      case 4068:  // ORA-04068: existing state of packages has been discarded
      case 17008: // ORA-17008: Closed connection
        return true;
      default:
        // All other exceptions are genuine
        return false;
    }
  }

}
