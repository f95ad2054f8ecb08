/*
 * Carries a REF to an OCS_Q_INTERVAL_DS_T object between Java and the database as ORAData. Callers
 * can fetch the object it points to, or overwrite it, as an OcsQIntervalDsT. The static factory
 * drives creation: create wraps a driver REF in a fresh instance, and cast rebuilds one from
 * another ORAData whose toDatum yields a REF.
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
 * Wrapper class for OCS_Q_INTERVAL_DS_T reference
 */
public class OcsQIntervalDsTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_INTERVAL_DS_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
    
  private static final OcsQIntervalDsTRef _OcsQIntervalDsTRefFactory = new OcsQIntervalDsTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQIntervalDsTRefFactory; }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQIntervalDsTRef r = new OcsQIntervalDsTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQIntervalDsTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // The source's toDatum receives a null connection. Any exception, including a failed cast to
    // REF inside create, is rethrown as an SQLException carrying the source class name.
    try { return (OcsQIntervalDsTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception e)
    { throw new SQLException("Unable to convert " + o.getClass().getName() + 
    " to OcsQIntervalDsTRef: " + e.toString()); }
  }
  
  /**
   * Dereferences through getSTRUCT and hands the STRUCT to the OcsQIntervalDsT factory, which
   * builds the Java object.
   */
  public OcsQIntervalDsT getValue() throws SQLException
  { return (OcsQIntervalDsT)(OcsQIntervalDsT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF)); }
  
  public void setValue(OcsQIntervalDsT o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }
  
}
