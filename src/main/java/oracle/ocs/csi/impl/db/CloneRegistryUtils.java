/*
 * Calls two functions of a PL/SQL package over a JDBC connection supplied by the caller. One
 * returns a filtered list of clone attempts as a CloneRegistryInfoTblT; the other counts attempts,
 * either all of them or those matching the same filters. Each call builds an anonymous block whose
 * first placeholder receives the function result, registers that out parameter, binds the inputs
 * by position, executes, reads parameter 1, and closes the statement in a finally block. The
 * connection is kept for the object's lifetime and is never closed here.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

/**
 * Provides mappings of the CLONE_REGISTRY_UTILS PL/SQL package
 * 
 */
public class CloneRegistryUtils
{
    /* JDBC context */ 
    protected Connection __onn = null; 

    /**
     * The connection is stored as given and used by every call; closing it stays with the caller.
     */
    public CloneRegistryUtils(Connection conn) throws SQLException  
    { 
        this.__onn = conn; 
    } 

    /* calls CLONE_REGISTRY_UTILS.GET_CLONE_ATTEMPTS */ 
    public CloneRegistryInfoTblT 
        getCloneAttempts(
            Long I_CLONENO, 
            Long I_FROM_SCHEMA_ID,
            Long I_TO_SCHEMA_ID,
            Integer I_PHASE, 
            Integer I_STATUS,
            Timestamp I_START_TIME, 
            Timestamp I_START_TIME_FROM, 
            Timestamp I_START_TIME_TO, 
            Timestamp I_END_TIME, 
            Timestamp I_END_TIME_FROM, 
            Timestamp I_END_TIME_TO, 
            String I_DESCRIPTION, 
            Long I_MAXRESULTS, 
            String I_SORT_BY)  
          throws SQLException 
    { 
      CloneRegistryInfoTblT result = null;
      OracleCallableStatement stmt = null; 

      try {
        // Fifteen placeholders: the first is the function result, and the other fourteen match the
        // method parameters in declared order, so parameter k of the method binds to index k+1.
        String sql =
          "BEGIN ? := CLONE_REGISTRY_UTILS.GET_CLONE_ATTEMPTS(\n" +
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
          "       ? )  \n" + 
          "; END;"; 

        stmt = (OracleCallableStatement)__onn.prepareCall(sql);
        // The out parameter must be registered with the collection type name before execute, so
        // the driver can build the result that getORAData reads.
        stmt.registerOutParameter(1, OracleTypes.ARRAY, "CLONE_REGISTRY_INFO_TBL_T");
        // Nullable numeric inputs are bound with setNull, because passing a null Long to setLong
        // would unbox it and throw a NullPointerException. For example, a null I_CLONENO sends a
        // NULL NUMBER at index 2.
        if(I_CLONENO == null)
        { 
          stmt.setNull(2, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(2, I_CLONENO); 
        } 
        if(I_FROM_SCHEMA_ID == null)
        { 
          stmt.setNull(3, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(3, I_FROM_SCHEMA_ID); 
        } 
        if(I_TO_SCHEMA_ID == null)
        { 
          stmt.setNull(4, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(4, I_TO_SCHEMA_ID); 
        } 
        if(I_PHASE == null)
        { 
          stmt.setNull(5, OracleTypes.INTEGER); 
        } 
        else 
        { 
          stmt.setInt(5, I_PHASE); 
        } 
        if(I_STATUS == null)
        { 
          stmt.setNull(6, OracleTypes.INTEGER); 
        } 
        else 
        { 
          stmt.setInt(6, I_STATUS); 
        } 
        // Timestamp and String filters are passed straight through, null or not, without the
        // setNull branch used for numbers.
        stmt.setTimestamp(7, I_START_TIME); 
        stmt.setTimestamp(8, I_START_TIME_FROM); 
        stmt.setTimestamp(9, I_START_TIME_TO); 
        stmt.setTimestamp(10, I_END_TIME); 
        stmt.setTimestamp(11, I_END_TIME_FROM); 
        stmt.setTimestamp(12, I_END_TIME_TO); 
        stmt.setString(13, I_DESCRIPTION); 
        if(I_MAXRESULTS == null)
        { 
          stmt.setNull(14, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(14, I_MAXRESULTS); 
        } 
        // The sort key goes in last, at index 15, right after the maximum result count at index
        // 14.
        stmt.setString(15, I_SORT_BY); 
        stmt.execute();

        // The result is read through the collection's factory, whose create wraps the returned
        // ARRAY.
        result = (CloneRegistryInfoTblT)stmt.getORAData(1,
                  CloneRegistryInfoTblT.getORADataFactory());
      } 
      finally
      {
        // Closing in finally releases the statement whether the call succeeds or throws; the
        // connection stays open.
        if (stmt != null)
        {
          stmt.close();
        }
      }
      return result; 
    }

    /* calls CLONE_REGISTRY_UTILS.GET_CLONE_ATTEMPTS_COUNT without arguments */ 
    public Long getCloneAttemptsCount()
          throws SQLException
    {
      Long result = null;
      OracleCallableStatement stmt = null;

      try {
          String sql =
            "BEGIN ? := \"CLONE_REGISTRY_UTILS\".GET_CLONE_ATTEMPTS_COUNT() " +
            " \n; END;";

          stmt = (OracleCallableStatement)__onn.prepareCall(sql);
          stmt.registerOutParameter(1, OracleTypes.NUMBER); 
          stmt.execute();

          // getLong returns 0 when the function returns NULL, so a successful call never yields a
          // null Long here.
          result = stmt.getLong(1);
      } 
      catch(SQLException e)
      {
          throw e; 
      } 
      finally
      { 
          if (stmt != null)
          {
              stmt.close(); 
          }
      } 
      return result; 
    } 

    /* calls CLONE_REGISTRY_UTILS.GET_CLONE_ATTEMPTS_COUNT with filters */ 
    public Long getCloneAttemptsCount( 
            Long I_CLONENO, 
            Long I_FROM_SCHEMA_ID,
            Long I_TO_SCHEMA_ID,
            Integer I_PHASE, 
            Integer I_STATUS,
            Timestamp I_START_TIME, 
            Timestamp I_START_TIME_FROM, 
            Timestamp I_START_TIME_TO, 
            Timestamp I_END_TIME, 
            Timestamp I_END_TIME_FROM, 
            Timestamp I_END_TIME_TO, 
            String I_DESCRIPTION) 
          throws SQLException 
    { 
      Long result = null;
      OracleCallableStatement stmt = null; 

      try {
        // Thirteen placeholders: the result plus twelve filters, in the same order and positions
        // as in getCloneAttempts but without the maximum result count and sort key.
        String sql =
          "BEGIN ? := CLONE_REGISTRY_UTILS.GET_CLONE_ATTEMPTS_COUNT(\n" +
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
          "       ? )  \n" + 
          "; END;"; 

        stmt = (OracleCallableStatement)__onn.prepareCall(sql);
        stmt.registerOutParameter(1, OracleTypes.NUMBER); 
        if(I_CLONENO == null)
        { 
          stmt.setNull(2, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(2, I_CLONENO); 
        } 
        if(I_FROM_SCHEMA_ID == null)
        { 
          stmt.setNull(3, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(3, I_FROM_SCHEMA_ID); 
        } 
        if(I_TO_SCHEMA_ID == null)
        { 
          stmt.setNull(4, OracleTypes.NUMBER); 
        } 
        else 
        { 
          stmt.setLong(4, I_TO_SCHEMA_ID); 
        } 
        if(I_PHASE == null)
        { 
          stmt.setNull(5, OracleTypes.INTEGER); 
        } 
        else 
        { 
          stmt.setInt(5, I_PHASE); 
        } 
        if(I_STATUS == null)
        { 
          stmt.setNull(6, OracleTypes.INTEGER); 
        } 
        else 
        { 
          stmt.setInt(6, I_STATUS); 
        } 
        stmt.setTimestamp(7, I_START_TIME); 
        stmt.setTimestamp(8, I_START_TIME_FROM); 
        stmt.setTimestamp(9, I_START_TIME_TO); 
        stmt.setTimestamp(10, I_END_TIME); 
        stmt.setTimestamp(11, I_END_TIME_FROM); 
        stmt.setTimestamp(12, I_END_TIME_TO); 
        stmt.setString(13, I_DESCRIPTION); 
        stmt.execute();

        // As in the no-argument overload, a NULL count comes back as 0.
        result = stmt.getLong(1);
      } 
      catch(SQLException e) 
      {
        throw e;
      } 
      finally
      {
        if (stmt != null)
        {
          stmt.close();
        }
      } 
      return result;
    } 

}
