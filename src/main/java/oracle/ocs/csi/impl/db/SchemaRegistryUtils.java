package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;

/**
 * Thin wrapper over functions in the SCHEMA_REGISTRY_UTILS database package. Each method builds
 * one anonymous PL/SQL block, binds every filter by position and returns the function's result.
 * The only state is the connection, so every call runs under that connection's commit settings.
 */
public class SchemaRegistryUtils
{
	/**
	 * Set once by the constructor and shared with subclasses.
	 */
	protected Connection conn = null;
	/**
	 * Creates an SchemaRegistry instance with the given conn object
	 * @param c: A conn object which is used for database operations.
	 */
	public SchemaRegistryUtils(Connection c) throws SQLException
	{
		// The connection is stored without a check, so a null one fails only when a method reaches
		// prepareCall.
		conn = c;
	}

	/**
	 * Return the filtered schema registry table.
	 * @param I_SCHEMA_NAME: schema name.
	 * @param I_SCHEMA_ID: schema id
	 * @param I_VERSION: schema version.
	 * @param I_SCHEMA_TYPE: schema type.
	 * @param I_STATUS: schema status.
	 * @param I_ACTIVATION_TIME: schema activation time
	 * @param I_ACTIVATION_TIME_FROM: Grater than Schema activation time
	 * @param I_ACTIVATION_TIME_TO: Less than Schema activation time
	 * @param I_DEACTIVATION_TIME: deactivation time
	 * @param I_DEACTIVATION_TIME_FROM: Grater than Deactivation time
	 * @param I_DEACTIVATION_TIME_TO: Less than Deactivation time
	 * @param I_CREATION_TIME: Registration time
	 * @param I_CREATION_TIME_FROM: Grater than Registration time
	 * @param I_CREATION_TIME_TO: Less than Registration time
	 * @param I_ACTIVATIONREADY_TIME: Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_FROM: Grater than Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_TO: Less than Schema activation ready time
	 * @param I_UPGRADEREADY_TIME: Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_FROM: Grater than Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_TO: Less than Schema upgrade ready time
	 * @param I_DEINSTALL_TIME: Schema deinstall time
	 * @param I_DEINSTALL_TIME_FROM: Grater than Schema deinstall time
	 * @param I_DEINSTALL_TIME_TO: Less than Schema deinstall time
	 * @param I_LEGACY_TIME: Schema change to legacy time
	 * @param I_LEGACY_TIME_FROM: Grater than Schema change to legacy time
	 * @param I_LEGACY_TIME_TO: Less than Schema change to legacy time
	 * @param I_DESCRIPTION: schema description.
	 * @param I_MAXRESULTS: Max results
	 * @param I_ORDERBY: Sorting to result.
	 */
	public SchemaRegistryInfoTblT getSchemas(String I_SCHEMA_NAME,Long I_SCHEMA_ID,String I_VERSION,Integer I_SCHEMA_TYPE,Integer I_STATUS,Timestamp I_ACTIVATION_TIME,Timestamp I_ACTIVATION_TIME_FROM,Timestamp I_ACTIVATION_TIME_TO,Timestamp I_DEACTIVATION_TIME,Timestamp I_DEACTIVATION_TIME_FROM,Timestamp I_DEACTIVATION_TIME_TO,Timestamp I_CREATION_TIME,Timestamp I_CREATION_TIME_FROM,Timestamp I_CREATION_TIME_TO,Timestamp I_ACTIVATIONREADY_TIME,Timestamp I_ACTIVATIONREADY_TIME_FROM,Timestamp I_ACTIVATIONREADY_TIME_TO,Timestamp I_UPGRADEREADY_TIME,Timestamp I_UPGRADEREADY_TIME_FROM,Timestamp I_UPGRADEREADY_TIME_TO,Timestamp I_DEINSTALL_TIME,Timestamp I_DEINSTALL_TIME_FROM,Timestamp I_DEINSTALL_TIME_TO,Timestamp I_LEGACY_TIME,Timestamp I_LEGACY_TIME_FROM,Timestamp I_LEGACY_TIME_TO,String I_DESCRIPTION,Long I_MAXRESULTS,String I_ORDERBY) throws SQLException
	{
		SchemaRegistryInfoTblT result = null;

		OracleCallableStatement statement = null;

		try
		{
			// Bind index 1 is the function result and indices 2 to 30 are the 29 inputs. The
			// placeholders must stay in the same number and order as the function's parameters and
			// the set calls below, or values land in the wrong arguments.
			String sql = "BEGIN ? := SCHEMA_REGISTRY_UTILS.GET_SCHEMAS(\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? )  \n; END;" ;

			// The cast needs a statement from the Oracle JDBC driver. Any other CallableStatement
			// fails here with ClassCastException before anything is bound.
			statement = (OracleCallableStatement)conn.prepareCall(sql);

			// The result is a named SQL collection type. The name must match a type the connected
			// user can see, and it must agree with the factory used to read it back.
			statement.registerOutParameter(1,java.sql.Types.ARRAY,"SCHEMA_REGISTRY_INFO_TBL_T");
			statement.setString(2, I_SCHEMA_NAME);
			// setLong takes a primitive, so unboxing a null Long would throw NullPointerException.
			// A null filter is sent as SQL NULL instead.
			if(I_SCHEMA_ID == null)
			{
				statement.setNull(3, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(3, I_SCHEMA_ID);
			}
			statement.setString(4, I_VERSION);
			if(I_SCHEMA_TYPE == null)
			{
				// Integer filters bind with type INTEGER and Long ones with NUMERIC. Each nullable
				// wrapper needs its own setNull branch because setInt cannot take null.
				statement.setNull(5, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(5, I_SCHEMA_TYPE);
			}
			if(I_STATUS == null)
			{
				statement.setNull(6, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(6, I_STATUS);
			}
			// Timestamps, like the strings, are passed as given with no null branch, since these
			// setters take object references.
			statement.setTimestamp(7, I_ACTIVATION_TIME);
			statement.setTimestamp(8, I_ACTIVATION_TIME_FROM);
			statement.setTimestamp(9, I_ACTIVATION_TIME_TO);
			statement.setTimestamp(10, I_DEACTIVATION_TIME);
			statement.setTimestamp(11, I_DEACTIVATION_TIME_FROM);
			statement.setTimestamp(12, I_DEACTIVATION_TIME_TO);
			statement.setTimestamp(13, I_CREATION_TIME);
			statement.setTimestamp(14, I_CREATION_TIME_FROM);
			statement.setTimestamp(15, I_CREATION_TIME_TO);
			statement.setTimestamp(16, I_ACTIVATIONREADY_TIME);
			statement.setTimestamp(17, I_ACTIVATIONREADY_TIME_FROM);
			statement.setTimestamp(18, I_ACTIVATIONREADY_TIME_TO);
			statement.setTimestamp(19, I_UPGRADEREADY_TIME);
			statement.setTimestamp(20, I_UPGRADEREADY_TIME_FROM);
			statement.setTimestamp(21, I_UPGRADEREADY_TIME_TO);
			statement.setTimestamp(22, I_DEINSTALL_TIME);
			statement.setTimestamp(23, I_DEINSTALL_TIME_FROM);
			statement.setTimestamp(24, I_DEINSTALL_TIME_TO);
			statement.setTimestamp(25, I_LEGACY_TIME);
			statement.setTimestamp(26, I_LEGACY_TIME_FROM);
			statement.setTimestamp(27, I_LEGACY_TIME_TO);
			statement.setString(28, I_DESCRIPTION);
			if(I_MAXRESULTS == null)
			{
				// The row limit follows the same null rule. A null is passed through as SQL NULL,
				// and what that means is left to the database function.
				statement.setNull(29, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(29, I_MAXRESULTS);
			}
			statement.setString(30, I_ORDERBY);

			// Every index from 2 up must be bound before this call, or the driver rejects the
			// execution with an SQLException.
			statement.execute();
			// Index 1 is read only after execute. The factory turns the returned collection into
			// the matching Java wrapper type.
			result = (SchemaRegistryInfoTblT)statement.getORAData(1, SchemaRegistryInfoTblT.getORADataFactory());
		}
		finally
		{
			// statement is still null if prepareCall throws, hence the check. The statement is
			// closed on every path, but the connection is never closed here, so the caller keeps
			// ownership of it.
			if(statement != null)
			{
				statement.close();
			}
		}

		return result;
	}

	/**
	 * Return the filtered schema names.
	 * @param I_SCHEMA_NAME: schema name.
	 * @param I_SCHEMA_ID: schema id
	 * @param I_VERSION: schema version.
	 * @param I_SCHEMA_TYPE: schema type.
	 * @param I_STATUS: schema status.
	 * @param I_ACTIVATION_TIME: schema activation time
	 * @param I_ACTIVATION_TIME_FROM: Grater than Schema activation time
	 * @param I_ACTIVATION_TIME_TO: Less than Schema activation time
	 * @param I_DEACTIVATION_TIME: deactivation time
	 * @param I_DEACTIVATION_TIME_FROM: Grater than Deactivation time
	 * @param I_DEACTIVATION_TIME_TO: Less than Deactivation time
	 * @param I_CREATION_TIME: Registration time
	 * @param I_CREATION_TIME_FROM: Grater than Registration time
	 * @param I_CREATION_TIME_TO: Less than Registration time
	 * @param I_ACTIVATIONREADY_TIME: Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_FROM: Grater than Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_TO: Less than Schema activation ready time
	 * @param I_UPGRADEREADY_TIME: Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_FROM: Grater than Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_TO: Less than Schema upgrade ready time
	 * @param I_DEINSTALL_TIME: Schema deinstall time
	 * @param I_DEINSTALL_TIME_FROM: Grater than Schema deinstall time
	 * @param I_DEINSTALL_TIME_TO: Less than Schema deinstall time
	 * @param I_LEGACY_TIME: Schema change to legacy time
	 * @param I_LEGACY_TIME_FROM: Grater than Schema change to legacy time
	 * @param I_LEGACY_TIME_TO: Less than Schema change to legacy time
	 * @param I_DESCRIPTION: schema description.
	 * @param I_MAXRESULTS: Max results
	 * @param I_ORDERBY: Sorting to result.
	 */
	public SchemaNamesTblT getSchemaNames(String I_SCHEMA_NAME,Long I_SCHEMA_ID,String I_VERSION,Integer I_SCHEMA_TYPE,Integer I_STATUS,Timestamp I_ACTIVATION_TIME,Timestamp I_ACTIVATION_TIME_FROM,Timestamp I_ACTIVATION_TIME_TO,Timestamp I_DEACTIVATION_TIME,Timestamp I_DEACTIVATION_TIME_FROM,Timestamp I_DEACTIVATION_TIME_TO,Timestamp I_CREATION_TIME,Timestamp I_CREATION_TIME_FROM,Timestamp I_CREATION_TIME_TO,Timestamp I_ACTIVATIONREADY_TIME,Timestamp I_ACTIVATIONREADY_TIME_FROM,Timestamp I_ACTIVATIONREADY_TIME_TO,Timestamp I_UPGRADEREADY_TIME,Timestamp I_UPGRADEREADY_TIME_FROM,Timestamp I_UPGRADEREADY_TIME_TO,Timestamp I_DEINSTALL_TIME,Timestamp I_DEINSTALL_TIME_FROM,Timestamp I_DEINSTALL_TIME_TO,Timestamp I_LEGACY_TIME,Timestamp I_LEGACY_TIME_FROM,Timestamp I_LEGACY_TIME_TO,String I_DESCRIPTION,Long I_MAXRESULTS,String I_ORDERBY) throws SQLException
	{
		SchemaNamesTblT result = null;

		OracleCallableStatement statement = null;

		try
		{
			String sql = "BEGIN ? := SCHEMA_REGISTRY_UTILS.GET_SCHEMA_NAMES(\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? )  \n; END;" ;

			statement = (OracleCallableStatement)conn.prepareCall(sql);

			// Same layout as getSchemas. Only the function name and the collection type
			// SCHEMA_NAMES_TBL_T differ, and the two must change together.
			statement.registerOutParameter(1,java.sql.Types.ARRAY,"SCHEMA_NAMES_TBL_T");
			statement.setString(2, I_SCHEMA_NAME);
			if(I_SCHEMA_ID == null)
			{
				statement.setNull(3, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(3, I_SCHEMA_ID);
			}
			statement.setString(4, I_VERSION);
			if(I_SCHEMA_TYPE == null)
			{
				statement.setNull(5, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(5, I_SCHEMA_TYPE);
			}
			if(I_STATUS == null)
			{
				statement.setNull(6, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(6, I_STATUS);
			}
			statement.setTimestamp(7, I_ACTIVATION_TIME);
			statement.setTimestamp(8, I_ACTIVATION_TIME_FROM);
			statement.setTimestamp(9, I_ACTIVATION_TIME_TO);
			statement.setTimestamp(10, I_DEACTIVATION_TIME);
			statement.setTimestamp(11, I_DEACTIVATION_TIME_FROM);
			statement.setTimestamp(12, I_DEACTIVATION_TIME_TO);
			statement.setTimestamp(13, I_CREATION_TIME);
			statement.setTimestamp(14, I_CREATION_TIME_FROM);
			statement.setTimestamp(15, I_CREATION_TIME_TO);
			statement.setTimestamp(16, I_ACTIVATIONREADY_TIME);
			statement.setTimestamp(17, I_ACTIVATIONREADY_TIME_FROM);
			statement.setTimestamp(18, I_ACTIVATIONREADY_TIME_TO);
			statement.setTimestamp(19, I_UPGRADEREADY_TIME);
			statement.setTimestamp(20, I_UPGRADEREADY_TIME_FROM);
			statement.setTimestamp(21, I_UPGRADEREADY_TIME_TO);
			statement.setTimestamp(22, I_DEINSTALL_TIME);
			statement.setTimestamp(23, I_DEINSTALL_TIME_FROM);
			statement.setTimestamp(24, I_DEINSTALL_TIME_TO);
			statement.setTimestamp(25, I_LEGACY_TIME);
			statement.setTimestamp(26, I_LEGACY_TIME_FROM);
			statement.setTimestamp(27, I_LEGACY_TIME_TO);
			statement.setString(28, I_DESCRIPTION);
			if(I_MAXRESULTS == null)
			{
				statement.setNull(29, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(29, I_MAXRESULTS);
			}
			statement.setString(30, I_ORDERBY);

			statement.execute();
			// The wrapper class must be the one built for SCHEMA_NAMES_TBL_T, or the cast fails at
			// run time.
			result = (SchemaNamesTblT)statement.getORAData(1, SchemaNamesTblT.getORADataFactory());
		}
		finally
		{
			if(statement != null)
			{
				statement.close();
			}
		}

		return result;
	}

	/**
	 * Return the filtered schema ids.
	 * @param I_SCHEMA_NAME: schema name.
	 * @param I_SCHEMA_ID: schema id
	 * @param I_VERSION: schema version.
	 * @param I_SCHEMA_TYPE: schema type.
	 * @param I_STATUS: schema status.
	 * @param I_ACTIVATION_TIME: schema activation time
	 * @param I_ACTIVATION_TIME_FROM: Grater than Schema activation time
	 * @param I_ACTIVATION_TIME_TO: Less than Schema activation time
	 * @param I_DEACTIVATION_TIME: deactivation time
	 * @param I_DEACTIVATION_TIME_FROM: Grater than Deactivation time
	 * @param I_DEACTIVATION_TIME_TO: Less than Deactivation time
	 * @param I_CREATION_TIME: Registration time
	 * @param I_CREATION_TIME_FROM: Grater than Registration time
	 * @param I_CREATION_TIME_TO: Less than Registration time
	 * @param I_ACTIVATIONREADY_TIME: Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_FROM: Grater than Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_TO: Less than Schema activation ready time
	 * @param I_UPGRADEREADY_TIME: Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_FROM: Grater than Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_TO: Less than Schema upgrade ready time
	 * @param I_DEINSTALL_TIME: Schema deinstall time
	 * @param I_DEINSTALL_TIME_FROM: Grater than Schema deinstall time
	 * @param I_DEINSTALL_TIME_TO: Less than Schema deinstall time
	 * @param I_LEGACY_TIME: Schema change to legacy time
	 * @param I_LEGACY_TIME_FROM: Grater than Schema change to legacy time
	 * @param I_LEGACY_TIME_TO: Less than Schema change to legacy time
	 * @param I_DESCRIPTION: schema description.
	 * @param I_MAXRESULTS: Max results
	 * @param I_ORDERBY: Sorting to result.
	 */
	public SchemaIdsTblT getSchemaIds(String I_SCHEMA_NAME,Long I_SCHEMA_ID,String I_VERSION,Integer I_SCHEMA_TYPE,Integer I_STATUS,Timestamp I_ACTIVATION_TIME,Timestamp I_ACTIVATION_TIME_FROM,Timestamp I_ACTIVATION_TIME_TO,Timestamp I_DEACTIVATION_TIME,Timestamp I_DEACTIVATION_TIME_FROM,Timestamp I_DEACTIVATION_TIME_TO,Timestamp I_CREATION_TIME,Timestamp I_CREATION_TIME_FROM,Timestamp I_CREATION_TIME_TO,Timestamp I_ACTIVATIONREADY_TIME,Timestamp I_ACTIVATIONREADY_TIME_FROM,Timestamp I_ACTIVATIONREADY_TIME_TO,Timestamp I_UPGRADEREADY_TIME,Timestamp I_UPGRADEREADY_TIME_FROM,Timestamp I_UPGRADEREADY_TIME_TO,Timestamp I_DEINSTALL_TIME,Timestamp I_DEINSTALL_TIME_FROM,Timestamp I_DEINSTALL_TIME_TO,Timestamp I_LEGACY_TIME,Timestamp I_LEGACY_TIME_FROM,Timestamp I_LEGACY_TIME_TO,String I_DESCRIPTION,Long I_MAXRESULTS,String I_ORDERBY) throws SQLException
	{
		SchemaIdsTblT result = null;

		OracleCallableStatement statement = null;

		try
		{
			String sql = "BEGIN ? := SCHEMA_REGISTRY_UTILS.GET_SCHEMA_IDS(\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? )  \n; END;" ;

			statement = (OracleCallableStatement)conn.prepareCall(sql);

			// Same layout as getSchemas. Only the function name and the collection type
			// SCHEMA_IDS_TBL_T differ, and the two must change together.
			statement.registerOutParameter(1,java.sql.Types.ARRAY,"SCHEMA_IDS_TBL_T");
			statement.setString(2, I_SCHEMA_NAME);
			if(I_SCHEMA_ID == null)
			{
				statement.setNull(3, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(3, I_SCHEMA_ID);
			}
			statement.setString(4, I_VERSION);
			if(I_SCHEMA_TYPE == null)
			{
				statement.setNull(5, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(5, I_SCHEMA_TYPE);
			}
			if(I_STATUS == null)
			{
				statement.setNull(6, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(6, I_STATUS);
			}
			statement.setTimestamp(7, I_ACTIVATION_TIME);
			statement.setTimestamp(8, I_ACTIVATION_TIME_FROM);
			statement.setTimestamp(9, I_ACTIVATION_TIME_TO);
			statement.setTimestamp(10, I_DEACTIVATION_TIME);
			statement.setTimestamp(11, I_DEACTIVATION_TIME_FROM);
			statement.setTimestamp(12, I_DEACTIVATION_TIME_TO);
			statement.setTimestamp(13, I_CREATION_TIME);
			statement.setTimestamp(14, I_CREATION_TIME_FROM);
			statement.setTimestamp(15, I_CREATION_TIME_TO);
			statement.setTimestamp(16, I_ACTIVATIONREADY_TIME);
			statement.setTimestamp(17, I_ACTIVATIONREADY_TIME_FROM);
			statement.setTimestamp(18, I_ACTIVATIONREADY_TIME_TO);
			statement.setTimestamp(19, I_UPGRADEREADY_TIME);
			statement.setTimestamp(20, I_UPGRADEREADY_TIME_FROM);
			statement.setTimestamp(21, I_UPGRADEREADY_TIME_TO);
			statement.setTimestamp(22, I_DEINSTALL_TIME);
			statement.setTimestamp(23, I_DEINSTALL_TIME_FROM);
			statement.setTimestamp(24, I_DEINSTALL_TIME_TO);
			statement.setTimestamp(25, I_LEGACY_TIME);
			statement.setTimestamp(26, I_LEGACY_TIME_FROM);
			statement.setTimestamp(27, I_LEGACY_TIME_TO);
			statement.setString(28, I_DESCRIPTION);
			if(I_MAXRESULTS == null)
			{
				statement.setNull(29, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(29, I_MAXRESULTS);
			}
			statement.setString(30, I_ORDERBY);

			statement.execute();
			// The wrapper class must be the one built for SCHEMA_IDS_TBL_T, or the cast fails at
			// run time.
			result = (SchemaIdsTblT)statement.getORAData(1, SchemaIdsTblT.getORADataFactory());
		}
		finally
		{
			if(statement != null)
			{
				statement.close();
			}
		}

		return result;
	}

	/**
	 * Return the filtered schema registry table count.
	 * @param I_SCHEMA_NAME: schema name.
	 * @param I_SCHEMA_ID: schema id
	 * @param I_VERSION: schema version.
	 * @param I_SCHEMA_TYPE: schema type.
	 * @param I_STATUS: schema status.
	 * @param I_ACTIVATION_TIME: schema activation time
	 * @param I_ACTIVATION_TIME_FROM: Grater than Schema activation time
	 * @param I_ACTIVATION_TIME_TO: Less than Schema activation time
	 * @param I_DEACTIVATION_TIME: deactivation time
	 * @param I_DEACTIVATION_TIME_FROM: Grater than Deactivation time
	 * @param I_DEACTIVATION_TIME_TO: Less than Deactivation time
	 * @param I_CREATION_TIME: Registration time
	 * @param I_CREATION_TIME_FROM: Grater than Registration time
	 * @param I_CREATION_TIME_TO: Less than Registration time
	 * @param I_ACTIVATIONREADY_TIME: Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_FROM: Grater than Schema activation ready time
	 * @param I_ACTIVATIONREADY_TIME_TO: Less than Schema activation ready time
	 * @param I_UPGRADEREADY_TIME: Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_FROM: Grater than Schema upgrade ready time
	 * @param I_UPGRADEREADY_TIME_TO: Less than Schema upgrade ready time
	 * @param I_DEINSTALL_TIME: Schema deinstall time
	 * @param I_DEINSTALL_TIME_FROM: Grater than Schema deinstall time
	 * @param I_DEINSTALL_TIME_TO: Less than Schema deinstall time
	 * @param I_LEGACY_TIME: Schema change to legacy time
	 * @param I_LEGACY_TIME_FROM: Grater than Schema change to legacy time
	 * @param I_LEGACY_TIME_TO: Less than Schema change to legacy time
	 * @param I_DESCRIPTION: schema description.
	 */
	public Long getSchemasCount(String I_SCHEMA_NAME,Long I_SCHEMA_ID,String I_VERSION,Integer I_SCHEMA_TYPE,Integer I_STATUS,Timestamp I_ACTIVATION_TIME,Timestamp I_ACTIVATION_TIME_FROM,Timestamp I_ACTIVATION_TIME_TO,Timestamp I_DEACTIVATION_TIME,Timestamp I_DEACTIVATION_TIME_FROM,Timestamp I_DEACTIVATION_TIME_TO,Timestamp I_CREATION_TIME,Timestamp I_CREATION_TIME_FROM,Timestamp I_CREATION_TIME_TO,Timestamp I_ACTIVATIONREADY_TIME,Timestamp I_ACTIVATIONREADY_TIME_FROM,Timestamp I_ACTIVATIONREADY_TIME_TO,Timestamp I_UPGRADEREADY_TIME,Timestamp I_UPGRADEREADY_TIME_FROM,Timestamp I_UPGRADEREADY_TIME_TO,Timestamp I_DEINSTALL_TIME,Timestamp I_DEINSTALL_TIME_FROM,Timestamp I_DEINSTALL_TIME_TO,Timestamp I_LEGACY_TIME,Timestamp I_LEGACY_TIME_FROM,Timestamp I_LEGACY_TIME_TO,String I_DESCRIPTION) throws SQLException
	{
		Long result = null;

		OracleCallableStatement statement = null;

		try
		{
			// Here only 27 inputs follow the result placeholder, bound at indices 2 to 28, since
			// there is no max results or order by argument.
			String sql = "BEGIN ? := SCHEMA_REGISTRY_UTILS.GET_SCHEMAS_COUNT(\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? ,\n" +
			       "       ? )  \n; END;" ;

			statement = (OracleCallableStatement)conn.prepareCall(sql);

			// A plain NUMERIC result needs no SQL type name, unlike the collection results of the
			// list methods.
			statement.registerOutParameter(1,java.sql.Types.NUMERIC);
			statement.setString(2, I_SCHEMA_NAME);
			if(I_SCHEMA_ID == null)
			{
				statement.setNull(3, java.sql.Types.NUMERIC);
			}
			else
			{
				statement.setLong(3, I_SCHEMA_ID);
			}
			statement.setString(4, I_VERSION);
			if(I_SCHEMA_TYPE == null)
			{
				statement.setNull(5, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(5, I_SCHEMA_TYPE);
			}
			if(I_STATUS == null)
			{
				statement.setNull(6, java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(6, I_STATUS);
			}
			statement.setTimestamp(7, I_ACTIVATION_TIME);
			statement.setTimestamp(8, I_ACTIVATION_TIME_FROM);
			statement.setTimestamp(9, I_ACTIVATION_TIME_TO);
			statement.setTimestamp(10, I_DEACTIVATION_TIME);
			statement.setTimestamp(11, I_DEACTIVATION_TIME_FROM);
			statement.setTimestamp(12, I_DEACTIVATION_TIME_TO);
			statement.setTimestamp(13, I_CREATION_TIME);
			statement.setTimestamp(14, I_CREATION_TIME_FROM);
			statement.setTimestamp(15, I_CREATION_TIME_TO);
			statement.setTimestamp(16, I_ACTIVATIONREADY_TIME);
			statement.setTimestamp(17, I_ACTIVATIONREADY_TIME_FROM);
			statement.setTimestamp(18, I_ACTIVATIONREADY_TIME_TO);
			statement.setTimestamp(19, I_UPGRADEREADY_TIME);
			statement.setTimestamp(20, I_UPGRADEREADY_TIME_FROM);
			statement.setTimestamp(21, I_UPGRADEREADY_TIME_TO);
			statement.setTimestamp(22, I_DEINSTALL_TIME);
			statement.setTimestamp(23, I_DEINSTALL_TIME_FROM);
			statement.setTimestamp(24, I_DEINSTALL_TIME_TO);
			statement.setTimestamp(25, I_LEGACY_TIME);
			statement.setTimestamp(26, I_LEGACY_TIME_FROM);
			statement.setTimestamp(27, I_LEGACY_TIME_TO);
			statement.setString(28, I_DESCRIPTION);

			statement.execute();
			// getLong returns 0 when the function yields SQL NULL, so a NULL count comes back as
			// 0L and never as a null Long.
			result = statement.getLong(1);
		}
		finally
		{
			if(statement != null)
			{
				statement.close();
			}
		}

		return result;
	}
}
