/*
 * Reads clone-attempt records through one shared instance whose data source is looked up once,
 * when the class loads, via the service locator. Each query method opens its own connection,
 * converts every java.util.Date filter to a java.sql.Timestamp (a null filter stays null),
 * delegates to CloneRegistryUtils and closes the connection in a finally block.
 * getCloneRegistryInfos converts the returned table with CloneRegistryInfoUtil, while
 * getCloneAttemptsCount returns the utility's count as given. SQL failures are logged and wrapped
 * in CloneRegistryInfosDAException, except that the list query tolerates error code 6502.
 */
package oracle.ocs.csi.impl.schemaclone;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.CloneRegistryInfo;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.CloneRegistryInfosDAException;
import oracle.ocs.csi.impl.CloneRegistryInfosDAO;
import oracle.ocs.csi.impl.db.CloneRegistryInfoTblT;
import oracle.ocs.csi.impl.db.CloneRegistryUtils;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

public class CloneRegistryInfosDAOImpl implements CloneRegistryInfosDAO
{
    private static final String CLASSNAME = CloneRegistryInfosDAOImpl.class.getName();

    // initialized before the instance, whose constructor may log
    private static final Logger s_logger = Logger.getLogger(CLASSNAME);

    /**
     * Built once at class load, after s_logger; every getInstance call returns this same object
     * and therefore the same data source.
     */
    private static final CloneRegistryInfosDAO m_instance = new CloneRegistryInfosDAOImpl();

    public static CloneRegistryInfosDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Assigned only in the constructor; stays null when no service locator is loaded or the lookup
     * throws.
     */
    private DataSource m_ds = null;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor tests it for null.
     */
    private final ServiceLocator m_svcLocator = ServiceLocatorHelper.load();

    private CloneRegistryInfosDAOImpl()
    {
        try
        {
            // A null locator gives a null data source here instead of an exception.
            m_ds = (m_svcLocator == null) ? null : m_svcLocator.
                getDataSource("beehive_datasource");
        }
        catch (MalConfiguredDataStoreException e)
        {
            // Configuration errors are only logged, so construction still completes and the shared
            // instance is created.
            s_logger.log(Level.SEVERE, "Exception occurred", e);
        }
    }

    public Collection<CloneRegistryInfo> getCloneRegistryInfos(
        Long i_cloneno, Long i_from_schema_id, Long i_to_schema_id,
        Integer i_phase, Integer i_status,
        Date i_startTime, Date i_startTimeFrom, Date i_startTimeTo,
        Date i_endTime, Date i_endTimeFrom, Date i_endTimeTo, String i_description,
        Long i_maxResults, String i_sortBy)
        throws CloneRegistryInfosDAException
    {
        // Starts as an empty list, so a null table or a tolerated 6502 error returns an empty
        // collection rather than null.
        Collection<CloneRegistryInfo> results = new ArrayList<>();

        Connection conn  = null;
        try
        {
            conn = m_ds.getConnection();

            CloneRegistryUtils cloneRegUtil = new CloneRegistryUtils(conn);

            // The holder's single slot is overwritten by the utility's result below.
            CloneRegistryInfoTblT[] infoTblT = new CloneRegistryInfoTblT[1];
            infoTblT[0] = new CloneRegistryInfoTblT();
            Timestamp startTime = null;
            Timestamp startTimeFrom = null;
            Timestamp startTimeTo = null;
            Timestamp endTime = null;
            Timestamp endTimeFrom = null;
            Timestamp endTimeTo = null;
            // Each Date filter becomes a Timestamp with the same millisecond value, e.g. a Date at
            // 1000 ms after the epoch becomes a Timestamp of 1000 ms; a null filter is passed on
            // as null.
            if(i_startTime != null){
              startTime = new Timestamp(i_startTime.getTime());
            }
            if(i_startTimeFrom != null){
              startTimeFrom = new Timestamp(i_startTimeFrom.getTime());
            }
            if(i_startTimeTo != null){
              startTimeTo = new Timestamp(i_startTimeTo.getTime());
            }
            if(i_endTime != null){
              endTime = new Timestamp(i_endTime.getTime());
            }
            if(i_endTimeFrom != null){
              endTimeFrom = new Timestamp(i_endTimeFrom.getTime());
            }
            if(i_endTimeTo != null){
            	endTimeTo = new Timestamp(i_endTimeTo.getTime());
            }
            // Apart from the Timestamp conversion, every filter, the result limit and the sort key
            // are passed through unchanged.
            infoTblT[0] = cloneRegUtil.getCloneAttempts(i_cloneno
                , i_from_schema_id
                , i_to_schema_id
                , i_phase
                , i_status
                , startTime
                , startTimeFrom
                , startTimeTo
                , endTime
                , endTimeFrom
                , endTimeTo
                , i_description
                , i_maxResults
                , i_sortBy);

            // A null table leaves results as the empty list.
            if (infoTblT[0] != null)
            {
              results = CloneRegistryInfoUtil.getCloneRegistryInfos(infoTblT[0]);
            }

        }
        catch (SQLException e)
        {
            // Only the vendor error code decides the handling; the SQLState and message are not
            // examined.
            int errCode = e.getErrorCode();
            switch (errCode)
            {
                case 6502: // this error code is ignored; the collected results are returned
                    break;
                default:
                    s_logger.log(Level.SEVERE, "Exception occurred", e);
                    // Every other code is logged with its stack trace and wrapped, so callers only
                    // ever see CloneRegistryInfosDAException.
                    throw new CloneRegistryInfosDAException(e);
            }
        }
        finally
        {
            // conn is null when getConnection itself threw, so there is nothing to close.
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (SQLException e)
                {
                    s_logger.log(Level.SEVERE, "Error closing connection", e);
                    // An exception thrown from finally replaces any exception already leaving the
                    // try block, so a close failure hides the earlier error.
                    throw new CloneRegistryInfosDAException(e);
                }
            }
        }

        return results;
    }
    
    /**
     * Takes the same filters as getCloneRegistryInfos but no result limit or sort key. It returns
     * the count exactly as CloneRegistryUtils reports it.
     */
    public Long getCloneAttemptsCount(
            Long i_cloneno, Long i_from_schema_id, Long i_to_schema_id,
            Integer i_phase, Integer i_status,
            Date i_startTime, Date i_startTimeFrom, Date i_startTimeTo,
            Date i_endTime, Date i_endTimeFrom, Date i_endTimeTo, String i_description)
            throws CloneRegistryInfosDAException
    {
    	Long cloneAttempsCount = null;

        Connection conn  = null;
        try
        {
            conn = m_ds.getConnection();

            CloneRegistryUtils cloneRegUtil = new CloneRegistryUtils(conn);
            Timestamp startTime = null;
            Timestamp startTimeFrom = null;
            Timestamp startTimeTo = null;
            Timestamp endTime = null;
            Timestamp endTimeFrom = null;
            Timestamp endTimeTo = null;
            if(i_startTime != null){
              startTime = new Timestamp(i_startTime.getTime());
            }
            if(i_startTimeFrom != null){
              startTimeFrom = new Timestamp(i_startTimeFrom.getTime());
            }
            if(i_startTimeTo != null){
              startTimeTo = new Timestamp(i_startTimeTo.getTime());
            }
            if(i_endTime != null){
              endTime = new Timestamp(i_endTime.getTime());
            }
            if(i_endTimeFrom != null){
              endTimeFrom = new Timestamp(i_endTimeFrom.getTime());
            }
            if(i_endTimeTo != null){
            	endTimeTo = new Timestamp(i_endTimeTo.getTime());
            }
            cloneAttempsCount = cloneRegUtil.getCloneAttemptsCount(
                i_cloneno, i_from_schema_id, i_to_schema_id,
                i_phase, i_status,
                startTime, startTimeFrom, startTimeTo,
                endTime, endTimeFrom, endTimeTo, i_description);

        }
        catch (SQLException e)
        {
            // Unlike the list query, no error code is tolerated here: every SQLException is logged
            // and wrapped.
            s_logger.log(Level.SEVERE, "Exception occurred", e);
            throw new CloneRegistryInfosDAException(e);
        }
        finally
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (SQLException e)
                {
                    s_logger.log(Level.SEVERE, "Error closing connection", e);
                    throw new CloneRegistryInfosDAException(e);
                }
            }
        }

        return cloneAttempsCount;
    }
    
}
