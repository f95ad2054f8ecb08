/*
 * Runs the procedures and functions of the VS_IMPL_SCANRESULTS database package as Java methods
 * that fetch, count, store, update and purge scan results. Every method uses the same sequence on
 * the shared connection: prepare an anonymous PL/SQL block, register the OUT parameters, bind the
 * inputs in placeholder order, execute, copy the OUT values into slot 0 of the caller's arrays,
 * and close the statement in a finally block. The package's OCS_EXCEPTION_T output is mapped to
 * OcsExceptionT and placed in O_E[0], while failures raised by the driver or the block surface as
 * SQLException. No method here opens, commits or closes the connection, so transaction control
 * stays with the caller.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

import sqlj.runtime.SQLNullException;

/**
 * Holds no state besides the connection, so one instance can issue any number of calls in
 * sequence, each preparing and closing its own statement.
 */
public class VsImplScanResults {
  /**
   * Connection supplied by the constructor and used by every call; a null connection only fails at
   * the first prepareCall, with a NullPointerException.
   */
  protected Connection conn = null;
    
  /**
   * Stores the connection without checking or using it, so this body never throws the declared
   * SQLException.
   */
  public VsImplScanResults(Connection conn) throws SQLException {
    this.conn = conn;
  }
    
  /**
   * Calls the CALCULATE_REPAIR_ATTEMPTS function for an entity given by its raw id bytes and
   * returns the integer it yields; the exception structure goes to O_E[0], so O_E needs at least
   * one slot.
   */
  public int calculateRepairAttempts(OcsExceptionT[] O_E, byte[] I_EID) throws SQLException {
    int result = 0;  // default value
    // Placeholder 1 takes the function result, 2 the exception OUT argument and 3 the id, so the
    // register and bind indexes below must keep this order.
    final String sqlText = 
    "BEGIN ? := VS_IMPL_SCANRESULTS.CALCULATE_REPAIR_ATTEMPTS(\n" +
    "       ? ,\n" +
    "       ? )  \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      // The cast gives access to the Oracle-specific getORAData and setORAData calls used below; a
      // driver returning another statement class fails here with ClassCastException.
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.INTEGER);
      stmt.registerOutParameter (2, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.setBytes (3, I_EID);
      stmt.execute();
      result = stmt.getInt (1);
      // getInt reports SQL NULL as 0, so wasNull tells a real zero from no result; on NULL the
      // method throws before O_E[0] is written, leaving the caller's slot unchanged.
      if (stmt.wasNull())
        throw new SQLNullException();
      // The factory builds an OcsExceptionT from the returned STRUCT, which is what makes this
      // cast hold.
      O_E[0] = (OcsExceptionT)stmt.getORAData (2, OcsExceptionT.getORADataFactory());
      
      return result;
    } finally {
      // Runs whether execute succeeds or throws, so the statement is closed either way; the null
      // guard covers prepareCall itself failing.
      if (stmt != null) stmt.close();
    }
  }
    
  /**
   * Same function call as the byte-array version, but the entity is passed as an OCS_COLLAB_ID_T
   * object.
   */
  public int calculateRepairAttempts(OcsExceptionT[] O_E, OcsCollabIdT I_CEN) throws SQLException {
    int result = 0;  // default value
    final String sqlText = 
    "BEGIN ? := VS_IMPL_SCANRESULTS.CALCULATE_REPAIR_ATTEMPTS(\n" +
    "       ? ,\n" +
    "       ? )  \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.INTEGER);
      stmt.registerOutParameter (2, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      // A null id is bound as a NULL of the named object type rather than handed to setORAData, so
      // the driver still knows the parameter's SQL type.
      if (I_CEN == null)
        stmt.setNull (3, OracleTypes.STRUCT, "OCS_COLLAB_ID_T");
      else
        stmt.setORAData (3, I_CEN);
      stmt.execute();
      result = stmt.getInt (1);
      if (stmt.wasNull())
        throw new SQLNullException();
      O_E[0] = (OcsExceptionT)stmt.getORAData (2, OcsExceptionT.getORADataFactory());
      
      return result;
    } finally {
      if (stmt != null) stmt.close();
    }
  }
    
  /**
   * Has the package build a WHERE-clause string from the filter values and returns it; a NULL
   * result comes back as null. The filters match those of the filtered getScanresults overload,
   * with the obsolete flag moved first.
   */
  public String createWhereClause(boolean I_OBSOLETE_ONLY, Long I_MAXRESULTS, String I_VIRUS_ID, String I_VIRUS_NAME, Timestamp I_DATE, Timestamp I_FROM, Timestamp I_TO, String I_TYPE) throws SQLException {
    String result = null;  // default value
    // SQLJUTL.INT2BOOL turns the numeric bind at placeholder 2 into a PL/SQL BOOLEAN, since
    // setBoolean binds the flag as a number.
    final String sqlText = 
    "BEGIN ? := VS_IMPL_SCANRESULTS.CREATE_WHERE_CLAUSE(\n" +
    "      SYS.SQLJUTL.INT2BOOL( ? ),\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? )  \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.VARCHAR);
      // setBoolean binds 1 for true and 0 for false, which INT2BOOL in the block converts back
      // into a boolean.
      stmt.setBoolean (2, I_OBSOLETE_ONLY);
      // setLong takes a primitive, so a null I_MAXRESULTS is bound as a SQL NULL instead.
      if (I_MAXRESULTS == null)
        stmt.setNull (3, OracleTypes.NUMBER);
      else
        stmt.setLong (3, I_MAXRESULTS);
      stmt.setString (4, I_VIRUS_ID);
      stmt.setString (5, I_VIRUS_NAME);
      stmt.setTimestamp (6, I_DATE);
      stmt.setTimestamp (7, I_FROM);
      stmt.setTimestamp (8, I_TO);
      stmt.setString (9, I_TYPE);
      stmt.execute();
      result = stmt.getString (1);
    } finally {
      if (stmt != null) stmt.close();
    }
    // Reached only after the finally block has closed the statement; if execute throws, nothing is
    // returned and the exception propagates.
    return result;
  }

  /**
   * Runs DELETE_OLD_DM_SCANRESULTS with no filter inputs, writing the exception structure to
   * O_E[0] and the count to O_COUNT[0]; both arrays need at least one slot.
   */
  public void deleteOldDmScanresults(OcsExceptionT[] O_E, long[] O_COUNT) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_DM_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      // Registered as NUMBER and read with getLong without a wasNull check, so a NULL count is
      // stored as 0.
      stmt.registerOutParameter (2, OracleTypes.NUMBER);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Time-window variant: I_FROM and I_TO fill placeholders 3 and 4, after the two OUT arguments.
   */
  public void deleteOldDmScanresults(OcsExceptionT[] O_E, long[] O_COUNT, Timestamp I_FROM, Timestamp I_TO) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_DM_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.BIGINT);
      stmt.setTimestamp (3, I_FROM);
      stmt.setTimestamp (4, I_TO);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Email counterpart of the unfiltered DM purge, with the same OUT layout: exception at 1, count
   * at 2.
   */
  public void deleteOldEmailScanresults(OcsExceptionT[] O_E, long[] O_COUNT) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_EMAIL_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.BIGINT);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Email purge limited to the I_FROM to I_TO window, binding in the same order as the DM window
   * variant.
   */
  public void deleteOldEmailScanresults(OcsExceptionT[] O_E, long[] O_COUNT, Timestamp I_FROM, Timestamp I_TO) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_EMAIL_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.BIGINT);
      stmt.setTimestamp (3, I_FROM);
      stmt.setTimestamp (4, I_TO);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Purges old results for one entity given by its id bytes; unlike the filtered overload it
   * returns no count, only the exception structure.
   */
  public void deleteOldScanresults(OcsExceptionT[] O_E, byte[] I_SCANNED_ENTITY_EID) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.setBytes (2, I_SCANNED_ENTITY_EID);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Filtered purge: placeholders 3 to 9 take virus id, virus name, date, from, to, type and the
   * obsolete flag in that order, and a count comes back in O_COUNT[0].
   */
  public void deleteOldScanresults(OcsExceptionT[] O_E, long[] O_COUNT, String I_VIRUS_ID, String I_VIRUS_NAME, Timestamp I_DATE, Timestamp I_FROM, Timestamp I_TO, String I_TYPE, boolean I_OBSOLETE_ONLY) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ?,\n" +
    "       SYS.SQLJUTL.INT2BOOL( ? ) ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.BIGINT);
      stmt.setString (3, I_VIRUS_ID);
      stmt.setString (4, I_VIRUS_NAME);
      stmt.setTimestamp (5, I_DATE);
      stmt.setTimestamp (6, I_FROM);
      stmt.setTimestamp (7, I_TO);
      stmt.setString (8, I_TYPE);
      // The ninth placeholder is the one wrapped in INT2BOOL in the block, so the flag must stay
      // in this position to be converted.
      stmt.setBoolean (9, I_OBSOLETE_ONLY);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Entity purge taking an OCS_COLLAB_ID_T instead of id bytes; a null id is bound as a NULL of
   * that object type.
   */
  public void deleteOldScanresults(OcsExceptionT[] O_E, OcsCollabIdT I_CEN) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.DELETE_OLD_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      if (I_CEN == null)
        stmt.setNull (2, OracleTypes.STRUCT, "OCS_COLLAB_ID_T");
      else
        stmt.setORAData (2, I_CEN);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Fetches the results for one entity as a VS_SCAN_RESULT_TBL_T collection, mapped to
   * VsScanResultTblT in O_RESULTS[0], with the exception structure in O_E[0].
   */
  public void getScanresults(OcsExceptionT[] O_E, VsScanResultTblT[] O_RESULTS, byte[] I_EID) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.GET_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      // Named collection OUT parameters need their SQL type name when registered, and the matching
      // factory is used below to read the value back.
      stmt.registerOutParameter (2, OracleTypes.ARRAY, "VS_SCAN_RESULT_TBL_T");
      stmt.setBytes (3, I_EID);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      // Read after O_E[0], so if O_RESULTS has no slot the exception slot is already filled when
      // the ArrayIndexOutOfBoundsException is thrown.
      O_RESULTS[0] = (VsScanResultTblT)stmt.getORAData (2, VsScanResultTblT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Filtered fetch capped by I_MAXRESULTS; as a primitive long the cap cannot be bound as NULL
   * here, unlike in createWhereClause.
   */
  public void getScanresults(OcsExceptionT[] O_E, VsScanResultTblT[] O_RESULTS, long I_MAXRESULTS, String I_VIRUS_ID, String I_VIRUS_NAME, Timestamp I_DATE, Timestamp I_FROM, Timestamp I_TO, String I_TYPE, boolean I_OBSOLETE_ONLY) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.GET_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ?,\n" +
    "       SYS.SQLJUTL.INT2BOOL( ? ) ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.ARRAY, "VS_SCAN_RESULT_TBL_T");
      // The cap fills placeholder 3, directly after the two OUT arguments, and the remaining
      // filters follow in the same order as in createWhereClause.
      stmt.setLong (3, I_MAXRESULTS);
      stmt.setString (4, I_VIRUS_ID);
      stmt.setString (5, I_VIRUS_NAME);
      stmt.setTimestamp (6, I_DATE);
      stmt.setTimestamp (7, I_FROM);
      stmt.setTimestamp (8, I_TO);
      stmt.setString (9, I_TYPE);
      stmt.setBoolean (10, I_OBSOLETE_ONLY);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_RESULTS[0] = (VsScanResultTblT)stmt.getORAData (2, VsScanResultTblT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Entity fetch by OCS_COLLAB_ID_T object, with the same OUT layout as the byte-array version.
   */
  public void getScanresults(OcsExceptionT[] O_E, VsScanResultTblT[] O_RESULTS, OcsCollabIdT I_CEN) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.GET_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.ARRAY, "VS_SCAN_RESULT_TBL_T");
      if (I_CEN == null)
        stmt.setNull (3, OracleTypes.STRUCT, "OCS_COLLAB_ID_T");
      else
        stmt.setORAData (3, I_CEN);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_RESULTS[0] = (VsScanResultTblT)stmt.getORAData (2, VsScanResultTblT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Fetch by type and time window only; placeholders 3 to 5 take I_TYPE, I_FROM and I_TO in that
   * order.
   */
  public void getScanresults(OcsExceptionT[] O_E, VsScanResultTblT[] O_RESULTS, String I_TYPE, Timestamp I_FROM, Timestamp I_TO) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.GET_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.ARRAY, "VS_SCAN_RESULT_TBL_T");
      stmt.setString (3, I_TYPE);
      stmt.setTimestamp (4, I_FROM);
      stmt.setTimestamp (5, I_TO);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_RESULTS[0] = (VsScanResultTblT)stmt.getORAData (2, VsScanResultTblT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Counts results without filter inputs; getLong without a wasNull check stores a NULL count as
   * 0.
   */
  public void getScanresultsCount(OcsExceptionT[] O_E, long[] O_COUNT) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.GET_SCANRESULTS_COUNT(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.BIGINT);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Filtered count taking the same filter arguments, in the same order, as the filtered
   * deleteOldScanresults overload.
   */
  public void getScanresultsCount(OcsExceptionT[] O_E, long[] O_COUNT, String I_VIRUS_ID, String I_VIRUS_NAME, Timestamp I_DATE, Timestamp I_FROM, Timestamp I_TO, String I_TYPE, boolean I_OBSOLETE_ONLY) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.GET_SCANRESULTS_COUNT(\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ? ,\n" +
    "       ?,\n" +
    "       SYS.SQLJUTL.INT2BOOL( ? ) ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      stmt.registerOutParameter (2, OracleTypes.BIGINT);
      stmt.setString (3, I_VIRUS_ID);
      stmt.setString (4, I_VIRUS_NAME);
      stmt.setTimestamp (5, I_DATE);
      stmt.setTimestamp (6, I_FROM);
      stmt.setTimestamp (7, I_TO);
      stmt.setString (8, I_TYPE);
      stmt.setBoolean (9, I_OBSOLETE_ONLY);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
      O_COUNT[0] = stmt.getLong (2);
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Passes one VS_SCAN_RESULT_T object to SET_SCANRESULT; a null result is bound as a NULL of that
   * object type, and only the exception structure comes back.
   */
  public void setScanresult(OcsExceptionT[] O_E, VsScanResultT I_RESULT) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.SET_SCANRESULT(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      if (I_RESULT == null)
        stmt.setNull (2, OracleTypes.STRUCT, "VS_SCAN_RESULT_T");
      else
        stmt.setORAData (2, I_RESULT);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Collection form passing a whole VS_SCAN_RESULT_TBL_T in a single call; a null collection is
   * bound as a NULL ARRAY of that type name.
   */
  public void setScanresults(OcsExceptionT[] O_E, VsScanResultTblT I_RESULTS) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.SET_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      if (I_RESULTS == null)
        stmt.setNull (2, OracleTypes.ARRAY, "VS_SCAN_RESULT_TBL_T");
      else
        stmt.setORAData (2, I_RESULTS);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Same binding as setScanresult but calls UPDATE_SCANRESULT; any difference between storing and
   * updating lies in the package, not in this method.
   */
  public void updateScanresult(OcsExceptionT[] O_E, VsScanResultT I_RESULT) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.UPDATE_SCANRESULT(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      if (I_RESULT == null)
        stmt.setNull (2, OracleTypes.STRUCT, "VS_SCAN_RESULT_T");
      else
        stmt.setORAData (2, I_RESULT);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Collection form of updateScanresult, bound the same way as setScanresults.
   */
  public void updateScanresults(OcsExceptionT[] O_E, VsScanResultTblT I_RESULTS) throws SQLException {
    final String sqlText = 
    "BEGIN VS_IMPL_SCANRESULTS.UPDATE_SCANRESULTS(\n" +
    "       ? ,\n" +
    "       ? ) \n" +
    "; END;";
    
    OracleCallableStatement stmt = null;
    
    try {
      stmt = (OracleCallableStatement)conn.prepareCall(sqlText);
      stmt.registerOutParameter (1, OracleTypes.STRUCT, "OCS_EXCEPTION_T");
      if (I_RESULTS == null)
        stmt.setNull (2, OracleTypes.ARRAY, "VS_SCAN_RESULT_TBL_T");
      else
        stmt.setORAData (2, I_RESULTS);
      stmt.execute();
      O_E[0] = (OcsExceptionT)stmt.getORAData (1, OcsExceptionT.getORADataFactory());
    } finally {
      if (stmt != null) stmt.close();
    }
  }
}
