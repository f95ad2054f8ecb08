/*
 * Maps the OCS_Q_TIMESTAMP_TZ_T object type, a struct of a VARCHAR and a TIMESTAMP WITH TIME ZONE,
 * onto a subclass of OcsQExprT. A MutableStruct holds the attributes; the constructors build it
 * empty and create builds it around a fetched STRUCT. toDatum rebuilds the STRUCT under the SQL
 * name for binding. Loading the class adds its factory to the inherited _map.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQTimestampTzT extends OcsQExprT implements ORAData, ORADataFactory
{
  // constant for Oracle SQL type
  public static final String _SQL_NAME          = "OCS_Q_TIMESTAMP_TZ_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.STRUCT;

  /**
   * Position 0 is the VARCHAR slot, and position 1 is the timestamp behind getValue and setValue.
   */
  protected static int[]              _sqlType = 
  { OracleTypes.VARCHAR, OracleTypes.TIMESTAMPTZ };
  protected static ORADataFactory[]   _factory = new ORADataFactory[2];
  /**
   * Its constructor calls _init_struct, which reads the two arrays above, so this field must be
   * declared after them.
   */
  protected static final OcsQTimestampTzT _OcsQTimestampTzTFactory = new OcsQTimestampTzT();
  
  /**
   * Source order of static initializers guarantees that the factory field above is non-null here.
   */
  static 
  {
    // register this type's factory under its SQL type name
    _map.put(_SQL_NAME, _OcsQTimestampTzTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQTimestampTzTFactory; }
  
  // constructors
  protected void _init_struct(boolean init) { if(init) _struct = 
    new MutableStruct(new Object[2], _sqlType, _factory); }
  public OcsQTimestampTzT()
  { _init_struct(true); }
  public OcsQTimestampTzT(String alias, Timestamp value) throws SQLException
  { _init_struct(true); setAlias(alias); setValue(value); }
  
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * A null datum yields null. Otherwise the struct of a new or given instance is replaced by one
   * wrapping the STRUCT.
   */
  protected ORAData create(OcsQTimestampTzT o, Datum d, int sqlType) 
    throws SQLException
  { 
    if (d == null) return null;
    if (o == null) o = new OcsQTimestampTzT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  
  @Override
  protected ORAData createExact(Datum d,int sqlType) throws SQLException 
  { return create(null, d, sqlType); }
  
  // accessor methods
  public Timestamp getValue() throws SQLException
  { return (Timestamp) _struct.getAttribute(1); }

  public void setValue(Timestamp value) throws SQLException
  { _struct.setAttribute(1, value); }
}
