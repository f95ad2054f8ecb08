/*
 * Provides one shared object that reads schema registry records through a database data source,
 * which is looked up only once, when that object is built. Each of the two query methods borrows a
 * connection from that data source and turns every supplied java.util.Date filter into a
 * java.sql.Timestamp, leaving absent filters null. It then passes the filters in a fixed order to
 * SchemaRegistryUtils and closes the connection in a finally block. The listing method converts
 * the returned table object into SchemaRegistryInfo values, while the counting method returns the
 * utility's count unchanged.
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

import oracle.csi.SchemaRegistryInfo;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.SchemaRegistryInfosDAException;
import oracle.ocs.csi.impl.SchemaRegistryInfosDAO;
import oracle.ocs.csi.impl.db.SchemaRegistryInfoTblT;
import oracle.ocs.csi.impl.db.SchemaRegistryUtils;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * The data source field is assigned only in the private constructor, so every caller of
 * getInstance shares the same lookup result for the life of the class.
 */
public class SchemaRegistryInfosDAOImpl implements SchemaRegistryInfosDAO
{
	/**
	 * Class name.
	 */
	private static final String CLASSNAME = SchemaRegistryInfosDAOImpl.class.getName();

	/**
	 * Logger.
	 */
	private static final Logger s_logger = Logger.getLogger(CLASSNAME);

	/**
	 * Instance of this class.
	 */
	private static final SchemaRegistryInfosDAO m_instance = new SchemaRegistryInfosDAOImpl();

	/**
	 * Return an instance of this class.
	 *
	 * @return An instance.
	 */
	public static SchemaRegistryInfosDAO getInstance()
	{
		// The instance is created eagerly when the class initializes, and the constructor is
		// private, so this field is the only instance the class itself creates.
		return m_instance;
	}

	/**
	 * The data source to be used to get database connection.
	 */
	private DataSource m_ds = null;

	/**
	 * ServiceLocator instance to get the data source.
	 */
	private final ServiceLocator m_svcLocator = ServiceLocatorHelper.load();

	/**
	 * Constructor.
	 */
	private SchemaRegistryInfosDAOImpl()
	{
		// A failed lookup is logged and not rethrown, so building the singleton never fails for
		// this reason; m_ds then stays null and both query methods depend on it.
		try
		{
			// Field initializers run before the constructor body, so m_svcLocator has already been
			// loaded here; a null locator also leaves m_ds null.
			m_ds = ((m_svcLocator == null) ? null : m_svcLocator.getDataSource("beehive_datasource"));
		}
		catch (MalConfiguredDataStoreException e)
		{
			// s_logger is declared above m_instance, so it is already set when the singleton's
			// constructor runs during class initialization; declaring m_instance first would leave
			// s_logger null at this point.
			s_logger.log(Level.SEVERE, "Exception occurred", e);
		}
	}

	/**
	 * @see oracle.ocs.csi.impl.SchemaRegistryInfosDAO#getSchemaRegistryInfos(String, Long, String, Integer, Integer, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, String, Long, String)
	 */
	public Collection<SchemaRegistryInfo> getSchemaRegistryInfos(String i_schema_name, Long i_schema_id, String i_version, Integer i_schema_type, Integer i_status, Date i_activation_time, Date i_activation_time_from, Date i_activation_time_to, Date i_deactivation_time, Date i_deactivation_time_from, Date i_deactivation_time_to, Date i_creation_time, Date i_creation_time_from, Date i_creation_time_to, Date i_activationready_time, Date i_activationready_time_from, Date i_activationready_time_to, Date i_upgradeready_time, Date i_upgradeready_time_from, Date i_upgradeready_time_to, Date i_deinstall_time, Date i_deinstall_time_from, Date i_deinstall_time_to, Date i_legacy_time, Date i_legacy_time_from, Date i_legacy_time_to, String i_description, Long i_maxresults, String i_orderby) throws SchemaRegistryInfosDAException
	{
		// Starting with an empty list means callers get an empty collection, not null, when the
		// utility returns nothing or when error 6502 is swallowed below.
		Collection<SchemaRegistryInfo> results = new ArrayList<SchemaRegistryInfo>();
		Connection conn = null;
		try
		{
			// A fresh connection is taken on every call and released in the finally block, so no
			// connection outlives the method.
			conn = m_ds.getConnection();

			// The utility is bound to this call's connection, so it must not be kept after the
			// finally block closes that connection.
			SchemaRegistryUtils schemaRegUtil = new SchemaRegistryUtils(conn);
			// The result is held in a one-element array; only index 0 is ever read or written.
			SchemaRegistryInfoTblT infoTblT[] = {new SchemaRegistryInfoTblT()};
			// Each of the seven time kinds has an exact value, a lower bound and an upper bound,
			// and each starts as null, which is the value passed on when the caller gave no
			// filter.
			Timestamp activation_time = null;
            Timestamp activation_time_from = null;
            Timestamp activation_time_to = null;
			Timestamp deactivation_time = null;
            Timestamp deactivation_time_from = null;
            Timestamp deactivation_time_to = null;
			Timestamp creation_time = null;
            Timestamp creation_time_from = null;
            Timestamp creation_time_to = null;
			Timestamp activationready_time = null;
            Timestamp activationready_time_from = null;
            Timestamp activationready_time_to = null;
			Timestamp upgradeready_time = null;
            Timestamp upgradeready_time_from = null;
            Timestamp upgradeready_time_to = null;
			Timestamp deinstall_time = null;
            Timestamp deinstall_time_from = null;
            Timestamp deinstall_time_to = null;
			Timestamp legacy_time = null;
            Timestamp legacy_time_from = null;
            Timestamp legacy_time_to = null;
            
            // Each conversion keeps the millisecond value, so a Date whose getTime() is 1000
            // becomes a Timestamp of 1000 ms; only non-null inputs are converted, avoiding a
            // NullPointerException on getTime().
            if(i_activation_time != null)
                activation_time = new Timestamp(i_activation_time.getTime());
            if(i_activation_time_from != null)
                activation_time_from = new Timestamp(i_activation_time_from.getTime());
            if(i_activation_time_to != null)
                activation_time_to = new Timestamp(i_activation_time_to.getTime());

            if(i_deactivation_time != null)
                deactivation_time = new Timestamp(i_deactivation_time.getTime());
            if(i_deactivation_time_from != null)
                deactivation_time_from = new Timestamp(i_deactivation_time_from.getTime());
            if(i_deactivation_time_to != null)
                deactivation_time_to = new Timestamp(i_deactivation_time_to.getTime());

            if(i_creation_time != null)
                creation_time = new Timestamp(i_creation_time.getTime());
            if(i_creation_time_from != null)
                creation_time_from = new Timestamp(i_creation_time_from.getTime());
            if(i_creation_time_to != null)
                creation_time_to = new Timestamp(i_creation_time_to.getTime());    

            if(i_activationready_time != null)
                activationready_time = new Timestamp(i_activationready_time.getTime());
            if(i_activationready_time_from != null)
                activationready_time_from = new Timestamp(i_activationready_time_from.getTime());
            if(i_activationready_time_to != null)
                activationready_time_to = new Timestamp(i_activationready_time_to.getTime());    

            if(i_upgradeready_time != null)
                upgradeready_time = new Timestamp(i_upgradeready_time.getTime());
            if(i_upgradeready_time_from != null)
                upgradeready_time_from = new Timestamp(i_upgradeready_time_from.getTime());
            if(i_upgradeready_time_to != null)
                upgradeready_time_to = new Timestamp(i_upgradeready_time_to.getTime());   

            if(i_deinstall_time != null)
                deinstall_time = new Timestamp(i_deinstall_time.getTime());
            if(i_deinstall_time_from != null)
                deinstall_time_from = new Timestamp(i_deinstall_time_from.getTime());
            if(i_deinstall_time_to != null)
                deinstall_time_to = new Timestamp(i_deinstall_time_to.getTime());  

            if(i_legacy_time != null)
                legacy_time = new Timestamp(i_legacy_time.getTime());
            if(i_legacy_time_from != null)
                legacy_time_from = new Timestamp(i_legacy_time_from.getTime());
            if(i_legacy_time_to != null)
                legacy_time_to = new Timestamp(i_legacy_time_to.getTime());  
                
			// Arguments are matched by position only, and the 21 Timestamps share one type, so
			// swapping two of them would still compile yet filter on the wrong column; keep this
			// order in step with SchemaRegistryUtils.getSchemas.
			infoTblT[0] = schemaRegUtil.getSchemas(i_schema_name, i_schema_id, i_version, i_schema_type, i_status, activation_time, activation_time_from, activation_time_to, deactivation_time, deactivation_time_from, deactivation_time_to, creation_time, creation_time_from, creation_time_to, activationready_time, activationready_time_from, activationready_time_to, upgradeready_time, upgradeready_time_from, upgradeready_time_to, deinstall_time, deinstall_time_from, deinstall_time_to, legacy_time, legacy_time_from, legacy_time_to, i_description, i_maxresults, i_orderby);
			// A null table result leaves results as the empty list created above.
			if(infoTblT[0] != null)
			{
				results = SchemaRegistryInfoUtil.getSchemaRegistryInfos(infoTblT[0]);
			}
		}
		catch (SQLException e)
		{
			// Only vendor error code 6502 is treated as non-fatal; results then keeps whatever it
			// held, which is the empty list if the failure came before the assignment at the
			// conversion step.
			int errCode = e.getErrorCode();
			if (errCode == 6502)
			{
				// Do nothing when VALUE_ERROR exception is encountered.
			}
			else
			{
				// Every other database error is logged and wrapped, so callers see only
				// SchemaRegistryInfosDAException.
				s_logger.log(Level.SEVERE, "Exception occurred", e);
				throw new SchemaRegistryInfosDAException(e);
			}
		}
		finally
		{
			// conn is still null when getConnection threw, and then there is nothing to close.
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException e)
				{
					s_logger.log(Level.SEVERE, "Error closing connection", e);
					// Throwing from the finally block replaces any exception already leaving the
					// try block, so a close failure takes precedence over the original error.
					throw new SchemaRegistryInfosDAException(e);
				}
			}
		}
		// When the try block ends normally or with error 6502, the method returns here with either
		// the mapped records or an empty list.
		return results;
	}
    
	/**
	 * @see oracle.ocs.csi.impl.SchemaRegistryInfosDAO#getSchemasCount(String, Long, String, Integer, Integer, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, Date, String)
	 */    
	public Long getSchemasCount(String i_schema_name, Long i_schema_id, String i_version, Integer i_schema_type, Integer i_status, Date i_activation_time, Date i_activation_time_from, Date i_activation_time_to, Date i_deactivation_time, Date i_deactivation_time_from, Date i_deactivation_time_to, Date i_creation_time, Date i_creation_time_from, Date i_creation_time_to, Date i_activationready_time, Date i_activationready_time_from, Date i_activationready_time_to, Date i_upgradeready_time, Date i_upgradeready_time_from, Date i_upgradeready_time_to, Date i_deinstall_time, Date i_deinstall_time_from, Date i_deinstall_time_to, Date i_legacy_time, Date i_legacy_time_from, Date i_legacy_time_to, String i_description) throws SchemaRegistryInfosDAException {        
		// Stays null unless the utility call completes, and the utility's own return value is
		// passed through even if it is null.
		Long schemasCount = null;
		Connection conn = null;
		try
		{
			// The connection is handled as in the listing method: it is borrowed per call and
			// closed in finally.
			conn = m_ds.getConnection();

			SchemaRegistryUtils schemaRegUtil = new SchemaRegistryUtils(conn);
			// The same Date-to-Timestamp conversion as in the listing method is applied, so a
			// given filter set matches the same rows in both methods.
			Timestamp activation_time = null;
            Timestamp activation_time_from = null;
            Timestamp activation_time_to = null;
			Timestamp deactivation_time = null;
            Timestamp deactivation_time_from = null;
            Timestamp deactivation_time_to = null;
			Timestamp creation_time = null;
            Timestamp creation_time_from = null;
            Timestamp creation_time_to = null;
			Timestamp activationready_time = null;
            Timestamp activationready_time_from = null;
            Timestamp activationready_time_to = null;
			Timestamp upgradeready_time = null;
            Timestamp upgradeready_time_from = null;
            Timestamp upgradeready_time_to = null;
			Timestamp deinstall_time = null;
            Timestamp deinstall_time_from = null;
            Timestamp deinstall_time_to = null;
			Timestamp legacy_time = null;
            Timestamp legacy_time_from = null;
            Timestamp legacy_time_to = null;
            
            if(i_activation_time != null)
                activation_time = new Timestamp(i_activation_time.getTime());
            if(i_activation_time_from != null)
                activation_time_from = new Timestamp(i_activation_time_from.getTime());
            if(i_activation_time_to != null)
                activation_time_to = new Timestamp(i_activation_time_to.getTime());

            if(i_deactivation_time != null)
                deactivation_time = new Timestamp(i_deactivation_time.getTime());
            if(i_deactivation_time_from != null)
                deactivation_time_from = new Timestamp(i_deactivation_time_from.getTime());
            if(i_deactivation_time_to != null)
                deactivation_time_to = new Timestamp(i_deactivation_time_to.getTime());

            if(i_creation_time != null)
                creation_time = new Timestamp(i_creation_time.getTime());
            if(i_creation_time_from != null)
                creation_time_from = new Timestamp(i_creation_time_from.getTime());
            if(i_creation_time_to != null)
                creation_time_to = new Timestamp(i_creation_time_to.getTime());    

            if(i_activationready_time != null)
                activationready_time = new Timestamp(i_activationready_time.getTime());
            if(i_activationready_time_from != null)
                activationready_time_from = new Timestamp(i_activationready_time_from.getTime());
            if(i_activationready_time_to != null)
                activationready_time_to = new Timestamp(i_activationready_time_to.getTime());    

            if(i_upgradeready_time != null)
                upgradeready_time = new Timestamp(i_upgradeready_time.getTime());
            if(i_upgradeready_time_from != null)
                upgradeready_time_from = new Timestamp(i_upgradeready_time_from.getTime());
            if(i_upgradeready_time_to != null)
                upgradeready_time_to = new Timestamp(i_upgradeready_time_to.getTime());   

            if(i_deinstall_time != null)
                deinstall_time = new Timestamp(i_deinstall_time.getTime());
            if(i_deinstall_time_from != null)
                deinstall_time_from = new Timestamp(i_deinstall_time_from.getTime());
            if(i_deinstall_time_to != null)
                deinstall_time_to = new Timestamp(i_deinstall_time_to.getTime());  

            if(i_legacy_time != null)
                legacy_time = new Timestamp(i_legacy_time.getTime());
            if(i_legacy_time_from != null)
                legacy_time_from = new Timestamp(i_legacy_time_from.getTime());
            if(i_legacy_time_to != null)
                legacy_time_to = new Timestamp(i_legacy_time_to.getTime());  
                
			// The argument list is the listing call's list without the max-results and order-by
			// values, because a count needs neither a limit nor an ordering; the positional order
			// must still match SchemaRegistryUtils.getSchemasCount.
			schemasCount = schemaRegUtil.getSchemasCount(i_schema_name, i_schema_id, i_version, i_schema_type, i_status, activation_time, activation_time_from, activation_time_to, deactivation_time, deactivation_time_from, deactivation_time_to, creation_time, creation_time_from, creation_time_to, activationready_time, activationready_time_from, activationready_time_to, upgradeready_time, upgradeready_time_from, upgradeready_time_to, deinstall_time, deinstall_time_from, deinstall_time_to, legacy_time, legacy_time_from, legacy_time_to, i_description);
		}
		catch (SQLException e)
		{
			// Unlike the listing method, no error code is exempted here: every SQLException is
			// logged and rethrown wrapped.
			s_logger.log(Level.SEVERE, "Exception occurred", e);
			throw new SchemaRegistryInfosDAException(e);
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
					// As in the listing method, a close failure thrown here replaces any exception
					// already leaving the try block.
					throw new SchemaRegistryInfosDAException(e);
				}
			}
		}  
		// A null return means either that the utility returned null or that the query was never
		// reached.
		return schemasCount;
	}
}
