/*
 * Wraps a database REF to an OCS_Q_EXPR_T object so JDBC can move it as ORAData and rebuild it
 * from a driver Datum. The static factory instance holds no REF. Instances from create and cast do
 * hold one, and getValue and setValue then read or replace the referenced object through it.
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
 * Wrapper class for OCS_Q_EXPR_T reference
 */
public class OcsQExprTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_EXPR_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  /**
   * Stays null in the factory instance, so getValue and setValue work only on instances that came
   * from create or cast.
   */
  REF _ref;
    
  private static final OcsQExprTRef _OcsQExprTRefFactory = new OcsQExprTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQExprTRefFactory; }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQExprTRef r = new OcsQExprTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQExprTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // A Datum that is not a REF fails the cast inside create, and the error surfaces as an
    // SQLException naming the source class.
    try { return (OcsQExprTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception e)
    { throw new SQLException("Unable to convert " + o.getClass().getName() + 
    " to OcsQExprTRef: " + e.toString()); }
  }
  
  public OcsQExprT getValue() throws SQLException
  { return (OcsQExprT)(OcsQExprT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF)); }
  
  public void setValue(OcsQExprT o) throws SQLException
  { _ref.setValue((STRUCT)o.toDatum(_ref.getJavaSqlConnection())); }
  
}
