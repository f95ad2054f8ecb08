/*
 * Carries a database REF to an OCS_Q_TABLE_T object between JDBC and Java. getORADataFactory
 * supplies one shared instance, whose create wraps each fetched REF in a new wrapper. toDatum
 * returns the REF as it is. getValue and setValue read and replace the referenced object through
 * OcsQTableT and its factory.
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

// ObjectRef Class for oracle.ocs.csi.impl.db.OcsQTableT
public class OcsQTableTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE      = "OCS_Q_TABLE_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.REF;

  /**
   * Null on the shared factory instance, so dereferencing works only on wrappers made by create.
   */
  REF                        _ref;

  private static final OcsQTableTRef _OcsQTableTRefFactory = new OcsQTableTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQTableTRefFactory; }
  
  public Datum toDatum(Connection conn) throws SQLException
  { 
    return _ref; 
  }
  /**
   * Null in gives null out. A non-REF datum fails the cast with ClassCastException.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsQTableTRef r = new OcsQTableTRef(); 
    r._ref = (REF) d;
    return r;
  }
  public static OcsQTableTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQTableTRef) getORADataFactory().create
      (o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+
      " to OcsQTableTRef: "+exn.toString()); }
  }

  public OcsQTableT getValue() throws SQLException
  { return (OcsQTableT) OcsQTableT.getORADataFactory().create(
    _ref.getSTRUCT(), OracleTypes.REF); }

  /**
   * Converts the object with the REF's connection so that its STRUCT belongs to the same session
   * as the REF.
   */
  public void setValue(OcsQTableT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
