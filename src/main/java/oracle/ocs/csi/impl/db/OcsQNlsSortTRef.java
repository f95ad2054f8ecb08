/*
 * Lets a REF to an OCS_Q_NLS_SORT_T object travel through JDBC as ORAData and be turned into an
 * OcsQNlsSortT. The shared factory instance has no REF of its own. create wraps a driver REF and
 * cast converts any ORAData whose Datum is a REF. Reading or writing the target object goes
 * through that held REF.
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
 * Wrapper class for OCS_Q_NLS_SORT_T reference
 */
public class OcsQNlsSortTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NLS_SORT_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
    
  private static final OcsQNlsSortTRef _OcsQNlsSortTRefFactory = new OcsQNlsSortTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQNlsSortTRefFactory; }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQNlsSortTRef r = new OcsQNlsSortTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQNlsSortTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // The source is converted with a null connection. Any failure, such as a Datum that is not a
    // REF, is rethrown as an SQLException naming the source class.
    try { return (OcsQNlsSortTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception e)
    { throw new SQLException("Unable to convert " + o.getClass().getName() + 
    " to OcsQNlsSortTRef: " + e.toString()); }
  }
  
  public OcsQNlsSortT getValue() throws SQLException
  { return (OcsQNlsSortT)(OcsQNlsSortT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF)); }
  
  public void setValue(OcsQNlsSortT o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }
  
}
