/*
 * Holds a REF to an OCS_Q_INTERVAL_YM_T object so it can be bound and fetched as ORAData, and
 * reads or replaces the referenced object as an OcsQIntervalYmT. The shared factory instance
 * carries no REF. Working instances come from create, which wraps a driver REF, or from cast,
 * which converts another ORAData through its Datum.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

/**
 * Wrapper class for OCS_Q_INTERVAL_YM_T reference
 */
public class OcsQIntervalYmTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_INTERVAL_YM_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  /**
   * Null in the factory instance; getValue and setValue need an instance produced by create or
   * cast.
   */
  REF _ref;
    
  private static final OcsQIntervalYmTRef _OcsQIntervalYmTRefFactory = new OcsQIntervalYmTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQIntervalYmTRefFactory; }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQIntervalYmTRef r = new OcsQIntervalYmTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQIntervalYmTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQIntervalYmTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception e)
    { throw new SQLException("Unable to convert " + o.getClass().getName() + 
    " to OcsQIntervalYmTRef: " + e.toString()); }
  }
  
  public OcsQIntervalYmT getValue() throws SQLException
  { return (OcsQIntervalYmT)(OcsQIntervalYmT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF)); }
  
  /**
   * Converts the object using the REF's own connection, then stores the resulting STRUCT as the
   * referenced object's new value.
   */
  public void setValue(OcsQIntervalYmT o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }
  
}
