/*
 * Maps the database object type VS_SCAN_RESULT_T, a ten-attribute virus scan record, onto a Java
 * object whose values live in a MutableStruct and are read and written by index through typed
 * getters and setters. An instance is built empty, filled from values through the setters, or made
 * by create from a STRUCT fetched from the database. toDatum turns the struct back into a database
 * value. The __onn connection is saved by the Connection constructor, by toDatum or by create, and
 * the two vsScanResultT methods run the database-side constructor on it, so one of those must have
 * run before either is called.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.ocs.core.store.TimeZoneUtil;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class VsScanResultT
implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "VS_SCAN_RESULT_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;  

  protected Connection __onn = null;
  protected MutableStruct _struct;

  /**
   * Per-attribute type codes handed to MutableStruct, where position i describes the attribute the
   * accessors reach at index i; adding or reordering an attribute means changing this array,
   * _factory, the Object[10] size and the accessor indices together.
   */
  protected static int[] _sqlType =  { 12,12,1,4,12,91,-2,12,2002,2005 };
  /**
   * Conversion factories per attribute; only slot 8 is filled, so the scanned-entity attribute
   * comes back as OcsCollabIdT while every other slot is returned as the driver's own value.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[10];
  
  /**
   * Static initializers run in textual order, so this fills slot 8 before the shared instance
   * below builds its struct; the same array is passed by reference to every MutableStruct.
   */
  static
  {
    _factory[8] = OcsCollabIdT.getORADataFactory();
  }
  /**
   * Shared factory returned by getORADataFactory and used to read results back in vsScanResultT;
   * the collection and ref wrappers also convert through it.
   */
  protected static final VsScanResultT _VsScanResultTFactory = new VsScanResultT();
  
  public static ORADataFactory getORADataFactory()
  { return _VsScanResultTFactory; }
  /* constructor */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[10], _sqlType, _factory); }
  
  public VsScanResultT()
  { _init_struct(true); }
  /**
   * Keeps the connection so the vsScanResultT methods can prepare their call without first going
   * through toDatum or create.
   */
  public VsScanResultT(Connection c)
  { _init_struct(true); __onn = c; }
  public VsScanResultT(String virusId, String virusName, String repairStatus, 
                       int repairAttempts, String componentName, 
                       Timestamp scanDate, byte[] scannedEntityEid, 
                       String scannedEntityType, OcsCollabIdT scannedEntityCen, 
                       CLOB auxilliaryScanResults)
  throws SQLException
  {
    _init_struct(true);
    setVirusId(virusId);
    setVirusName(virusName);
    setRepairStatus(repairStatus);
    setRepairAttempts(repairAttempts);
    setComponentName(componentName);
    setScanDate(scanDate);
    setScannedEntityEid(scannedEntityEid);
    setScannedEntityType(scannedEntityType);
    setScannedEntityCen(scannedEntityCen);
    setAuxilliaryScanResults(auxilliaryScanResults);
  }

  /**
   * Saves c as the working connection as a side effect, then converts the struct into a database
   * object named VS_SCAN_RESULT_T.
   */
  public Datum toDatum(Connection c) 
  throws SQLException
  { __onn = c; return _struct.toDatum(c, "VS_SCAN_RESULT_T"); } 
  /**
   * sqlType is not consulted; a null datum gives null, otherwise the protected overload builds a
   * new wrapper.
   */
  public ORAData create(Datum d, int sqlType) 
  throws SQLException
  { return create(null, d, sqlType); }
  
  public void setFrom(VsScanResultT o) 
  throws SQLException
  { setValueFrom(o); }
  
  /**
   * Shares, not copies, the other object's struct, so later setter calls on either object are seen
   * through both; this object's connection is left as it was.
   */
  protected void setValueFrom(VsScanResultT o)
  { _struct = o._struct; }
  
  protected ORAData create(VsScanResultT o, Datum d, int sqlType) 
  throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new VsScanResultT();
    // The cast means d must be a STRUCT; any other Datum subclass throws ClassCastException here.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    // Saves the struct's own connection so the vsScanResultT calls also work on objects fetched
    // from the database.
    o.__onn = ((STRUCT) d).getJavaSqlConnection();
    return o;
  } 

  public String getVirusId() throws SQLException
  { return (String)_struct.getAttribute(0); }
  public void setVirusId(String virusId) throws SQLException
  { _struct.setAttribute(0, virusId); }
  public String getVirusName() throws SQLException
  { return (String)_struct.getAttribute(1); }
  public void setVirusName(String virusName) throws SQLException
  { _struct.setAttribute(1, virusName); }
  public String getRepairStatus() throws SQLException
  { return (String)_struct.getAttribute(2); }
  public void setRepairStatus(String repairStatus) throws SQLException
  { _struct.setAttribute(2, repairStatus); }
  /**
   * A database null and a stored zero both come back as 0, so this getter cannot tell them apart.
   */
  public int getRepairAttempts() throws SQLException
  { return (_struct.getAttribute(3)==null) ? 0 : ((Integer)_struct.getAttribute(3)).intValue(); }
  public void setRepairAttempts(int repairAttempts) throws SQLException
  { _struct.setAttribute(3, new Integer(repairAttempts)); }
  public String getComponentName() throws SQLException
  { return (String)_struct.getAttribute(4); }
  public void setComponentName(String componentName) throws SQLException
  { _struct.setAttribute(4, componentName); }
  public Timestamp getScanDate() throws SQLException
  {
    // Null stays null; otherwise the value is read back through TimeZoneUtil, the counterpart of
    // the conversion in setScanDate, and rewrapped as a new Timestamp from its millisecond time.
    if (_struct.getAttribute(5) != null) 
         return new Timestamp(TimeZoneUtil.getDateUTCAttribute(_struct, 5).getTime()); 
    else return null;
  }
  public void setScanDate(Timestamp scanDate) throws SQLException
  { _struct.setAttribute(5, TimeZoneUtil.toOraTIMESTAMPUTC(scanDate)); }
  public byte[] getScannedEntityEid() throws SQLException
  { return (byte[])_struct.getAttribute(6); }
  public void setScannedEntityEid(byte[] scannedEntityEid) throws SQLException
  { _struct.setAttribute(6, scannedEntityEid); }
  public String getScannedEntityType() throws SQLException
  { return (String)_struct.getAttribute(7); }
  public void setScannedEntityType(String scannedEntityType) throws SQLException
  { _struct.setAttribute(7, scannedEntityType); }
  public OcsCollabIdT getScannedEntityCen() throws SQLException
  { return (OcsCollabIdT)_struct.getAttribute(8); }
  public void setScannedEntityCen(OcsCollabIdT scannedEntityCen) throws SQLException
  { _struct.setAttribute(8, scannedEntityCen); }
  /**
   * Unlike the other slots this one goes through getOracleAttribute and setOracleAttribute, so the
   * CLOB is passed as the driver's own type.
   */
  public CLOB getAuxilliaryScanResults() throws SQLException
  { return (CLOB)_struct.getOracleAttribute(9); }
  public void setAuxilliaryScanResults(CLOB auxilliaryScanResults) throws SQLException
  { _struct.setOracleAttribute(9, auxilliaryScanResults); }

  // out[0] receives this object; the value built by the database is returned
  public VsScanResultT vsScanResultT(String I_VIRUS_ID, String I_VIRUS_NAME, String I_REPAIR_STATUS, String I_COMPONENT_NAME, Timestamp I_SCAN_DATE, OcsCollabIdT I_SCANNED_ENTITY_CEN, int I_REPAIR_ATTEMPTS, CLOB I_AUXILLIARY_SCAN_RESULTS, VsScanResultT[] out) throws SQLException
  {
    // this is captured so out[0] can be filled after the statement is closed; out needs at least
    // one element, and it is left untouched if the call throws.
    VsScanResultT temp = this;
    OracleCallableStatement statement = null;
    VsScanResultT result;
    try {
      String theSqlTS = 
"BEGIN\n" + //
"       ?  := VS_SCAN_RESULT_T(\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? );\n" + //
"      END;"; 
      // __onn must already be set; the no-argument constructor leaves it null.
      statement = (OracleCallableStatement)__onn.prepareCall(theSqlTS); 
      // Bind 1 receives the object the database constructor returns, which is read back at the
      // end.
      statement.registerOutParameter(1, 2002, "VS_SCAN_RESULT_T");
      // Binds 2 to 9 follow the argument order of the database constructor, not the struct order:
      // repair attempts comes after the scanned entity here but is attribute 3 in the struct, and
      // this overload passes the entity as one OcsCollabIdT with no EID or type.
      statement.setString(2, I_VIRUS_ID); 
      statement.setString(3, I_VIRUS_NAME); 
      statement.setString(4, I_REPAIR_STATUS); 
      statement.setString(5, I_COMPONENT_NAME); 
      statement.setTimestamp(6, I_SCAN_DATE); 
      // A null argument is bound as a typed null naming OCS_COLLAB_ID_T, so the database still
      // sees an object of that type.
      if (I_SCANNED_ENTITY_CEN == null) 
        statement.setNull(7, 2002, "OCS_COLLAB_ID_T"); 
      else 
        statement.setORAData(7, I_SCANNED_ENTITY_CEN); 
      statement.setInt(8, I_REPAIR_ATTEMPTS); 
      statement.setCLOB(9, I_AUXILLIARY_SCAN_RESULTS); 
      statement.execute(); 
      // The result is a new object built by the factory from the out value, carrying the struct's
      // connection; it is not this.
      result = (VsScanResultT)statement.getORAData(1, getORADataFactory()); 
    }
    finally {
      // Closing in finally releases the statement whether execute succeeds or throws.
      if (statement != null) statement.close();
    }
    out[0] = temp;
    return result;
  }

  // out[0] receives this object; the value built by the database is returned
  public VsScanResultT vsScanResultT(String I_VIRUS_ID, String I_VIRUS_NAME, String I_REPAIR_STATUS, String I_COMPONENT_NAME, Timestamp I_SCAN_DATE, byte[] I_SCANNED_ENTITY_EID, String I_SCANNED_ENTITY_TYPE, int I_REPAIR_ATTEMPTS, CLOB I_AUXILLIARY_SCAN_RESULTS, VsScanResultT[] out) throws SQLException
  {
    // Same flow as the overload above, except the scanned entity is bound as raw EID bytes and a
    // type string in binds 7 and 8, which moves repair attempts and the CLOB to binds 9 and 10.
    VsScanResultT temp = this;
    OracleCallableStatement statement = null;
    VsScanResultT result;
    try {
      String theSqlTS = 
"BEGIN\n" + //
"       ?  := VS_SCAN_RESULT_T(\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? ,\n" + //
"       ? );\n" + //
"      END;"; 
      statement = (OracleCallableStatement)__onn.prepareCall(theSqlTS); 
      statement.registerOutParameter(1, 2002, "VS_SCAN_RESULT_T");
      statement.setString(2, I_VIRUS_ID); 
      statement.setString(3, I_VIRUS_NAME); 
      statement.setString(4, I_REPAIR_STATUS); 
      statement.setString(5, I_COMPONENT_NAME); 
      statement.setTimestamp(6, I_SCAN_DATE); 
      statement.setBytes(7, I_SCANNED_ENTITY_EID); 
      statement.setString(8, I_SCANNED_ENTITY_TYPE); 
      statement.setInt(9, I_REPAIR_ATTEMPTS); 
      statement.setCLOB(10, I_AUXILLIARY_SCAN_RESULTS); 
      statement.execute(); 
      result = (VsScanResultT)statement.getORAData(1, getORADataFactory()); 
    }
    finally {
      if (statement != null) statement.close();
    }
    out[0] = temp;
    return result;
  }

}
