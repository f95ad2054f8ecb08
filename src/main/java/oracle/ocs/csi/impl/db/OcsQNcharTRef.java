/*
 * Passes a REF to an OCS_Q_NCHAR_T object through JDBC as ORAData and resolves it to an OcsQNcharT
 * on demand. The static factory holds no REF. create wraps a driver REF and cast converts another
 * ORAData's Datum into one. Only instances made that way can dereference or update the target
 * object.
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
 * Wrapper class for OCS_Q_NCHAR_T reference
 */
public class OcsQNcharTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NCHAR_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
    
  private static final OcsQNcharTRef _OcsQNcharTRefFactory = new OcsQNcharTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQNcharTRefFactory; }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQNcharTRef r = new OcsQNcharTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQNcharTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQNcharTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception e)
    { throw new SQLException("Unable to convert " + o.getClass().getName() + 
    " to OcsQNcharTRef: " + e.toString()); }
  }
  
  /**
   * Fetches the referenced STRUCT and has the OcsQNcharT factory wrap it, so the value slot gets
   * the NCHAR marking from create.
   */
  public OcsQNcharT getValue() throws SQLException
  { return (OcsQNcharT)(OcsQNcharT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF)); }
  
  public void setValue(OcsQNcharT o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }
  
}
