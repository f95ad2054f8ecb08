/*
 * Maps the OCS_Q_TIMESTAMP_T object type, a struct of a VARCHAR and a TIMESTAMP, onto a subclass
 * of OcsQExprT. The attributes live in a MutableStruct built empty by the constructors or around a
 * fetched STRUCT by create, and toDatum turns it back into a STRUCT for binding. Unlike the raw
 * and time-zone variants, the timestamp accessors convert through TimeZoneUtil rather than storing
 * the value directly. Loading the class registers its factory in the inherited _map.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.ocs.core.store.TimeZoneUtil;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;

public class OcsQTimestampT extends OcsQExprT implements ORAData, ORADataFactory
{
  // constant for Oracle SQL type
  public static final String _SQL_NAME          = "OCS_Q_TIMESTAMP_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.STRUCT;

  /**
   * Index 0 is the VARCHAR slot, and index 1 the TIMESTAMP behind getValue and setValue.
   */
  protected static int[]              _sqlType = 
  { OracleTypes.VARCHAR, OracleTypes.TIMESTAMP };
  protected static ORADataFactory[]   _factory = new ORADataFactory[2];
  /**
   * Declared after _sqlType and _factory because its constructor's _init_struct call reads them.
   */
  protected static final OcsQTimestampT _OcsQTimestampTFactory = new OcsQTimestampT();
  
  /**
   * Static initializers run top to bottom, so the factory is already built when it is registered
   * here.
   */
  static 
  {
    // register this type's factory under its SQL type name
    _map.put(_SQL_NAME, _OcsQTimestampTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQTimestampTFactory; }
  
  // constructors
  protected void _init_struct(boolean init) { if(init) _struct = 
    new MutableStruct(new Object[2], _sqlType, _factory); }
  public OcsQTimestampT()
  { _init_struct(true); }
  public OcsQTimestampT(String alias, Timestamp value) throws SQLException
  { _init_struct(true); setAlias(alias); setValue(value); }
  
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * A null datum yields null. Otherwise a new instance, if none is given, gets a struct wrapping
   * the fetched STRUCT in place of its empty one.
   */
  protected ORAData create(OcsQTimestampT o, Datum d, int sqlType) 
    throws SQLException
  { 
    if (d == null) return null;
    if (o == null) o = new OcsQTimestampT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  
  @Override
  protected ORAData createExact(Datum d,int sqlType) throws SQLException 
  { return create(null, d, sqlType); }
  
  // accessor methods
  public Timestamp getValue() throws SQLException
  {
    // Read as an Oracle TIMESTAMP datum so that TimeZoneUtil, not the driver, does the conversion
    // to Timestamp.
    TIMESTAMP oraTs = (TIMESTAMP)_struct.getOracleAttribute(1);
    Timestamp value = (Timestamp)TimeZoneUtil.toJdbcTimestampUTC(oraTs);
    
    return value;
  }

  public void setValue(Timestamp value) throws SQLException
  {
    // Uses the UTC helper that pairs with the one in getValue. Changing only one of the two would
    // make a written value read back differently.
    TIMESTAMP oraTs = (TIMESTAMP)TimeZoneUtil.toOraTIMESTAMPUTC(value);
    _struct.setOracleAttribute(1, oraTs);
  }
}
