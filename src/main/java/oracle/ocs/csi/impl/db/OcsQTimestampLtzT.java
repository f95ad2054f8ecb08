package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMPLTZ;

/**
 * Maps the OCS_Q_TIMESTAMP_LTZ_T object type, a struct of a VARCHAR and a TIMESTAMP WITH LOCAL
 * TIME ZONE value, onto a subclass of OcsQExprT. A MutableStruct holds the attributes; the
 * constructors build it empty and create builds it around a fetched STRUCT. toDatum rebuilds the
 * STRUCT under the SQL name. The class registers its factory in the inherited _map when loaded.
 */
public class OcsQTimestampLtzT extends OcsQExprT implements ORAData, ORADataFactory
{
  // constant for Oracle SQL type
  public static final String _SQL_NAME          = "OCS_Q_TIMESTAMP_LTZ_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.STRUCT;

  /**
   * Position 0 is the VARCHAR slot; position 1 is the timestamp that getValue and setValue use.
   */
  protected static int[]              _sqlType = 
  { OracleTypes.VARCHAR, OracleTypes.TIMESTAMPLTZ };
  protected static ORADataFactory[]   _factory = new ORADataFactory[2];
  /**
   * Its constructor runs _init_struct, which reads _sqlType and _factory, so both must be declared
   * above it.
   */
  protected static final OcsQTimestampLtzT _OcsQTimestampLtzTFactory = new OcsQTimestampLtzT();
  
  /**
   * Runs after the factory field above is assigned, because static initializers run in source
   * order.
   */
  static 
  {
    // register this type's factory under its SQL type name
    _map.put(_SQL_NAME, _OcsQTimestampLtzTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQTimestampLtzTFactory; }
  
  // constructors
  protected void _init_struct(boolean init) { if(init) _struct = 
    new MutableStruct(new Object[2], _sqlType, _factory); }
  public OcsQTimestampLtzT()
  { _init_struct(true); }
  /**
   * Fills the alias through the inherited setAlias, then the timestamp at attribute 1.
   */
  public OcsQTimestampLtzT(String alias, TIMESTAMPLTZ value) throws SQLException
  { _init_struct(true); setAlias(alias); setValue(value); }
  
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * Returns null for a null datum, and otherwise replaces the fresh instance's empty struct with
   * one wrapping the STRUCT.
   */
  protected ORAData create(OcsQTimestampLtzT o, Datum d, int sqlType) 
    throws SQLException
  { 
    if (d == null) return null;
    if (o == null) o = new OcsQTimestampLtzT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  
  @Override
  protected ORAData createExact(Datum d,int sqlType) throws SQLException 
  { return create(null, d, sqlType); }
  
  // accessor methods
  public TIMESTAMPLTZ getValue() throws SQLException
  { return (TIMESTAMPLTZ) _struct.getOracleAttribute(1); }

  public void setValue(TIMESTAMPLTZ value) throws SQLException
  { _struct.setOracleAttribute(1, value); }
}
