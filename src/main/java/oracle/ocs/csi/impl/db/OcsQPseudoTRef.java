/*
 * Holds a database REF to an OCS_Q_PSEUDO_T object and converts it for JDBC. getORADataFactory
 * returns one shared instance whose create wraps fetched REF datums. toDatum returns the wrapped
 * REF unchanged, and the connection argument is ignored. getValue dereferences the REF into an
 * OcsQPseudoT, and setValue writes one back.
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

// ObjectRef Class for oracle.ocs.csi.impl.db.OcsQPseudoT
public class OcsQPseudoTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE      = "OCS_Q_PSEUDO_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.REF;

  /**
   * Stays null on the factory instance; only create assigns it.
   */
  REF                        _ref;

  private static final OcsQPseudoTRef _OcsQPseudoTRefFactory = new OcsQPseudoTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQPseudoTRefFactory; }
  
  public Datum toDatum(Connection conn) throws SQLException
  { 
    return _ref; 
  }
  /**
   * A null datum gives null. Any other datum must be a REF or the cast throws ClassCastException.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsQPseudoTRef r = new OcsQPseudoTRef(); 
    r._ref = (REF) d;
    return r;
  }
  public static OcsQPseudoTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQPseudoTRef) getORADataFactory().create
      (o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+
      " to OcsQPseudoTRef: "+exn.toString()); }
  }

  /**
   * Each call goes to the database through getSTRUCT and builds the object with OcsQPseudoT's
   * factory.
   */
  public OcsQPseudoT getValue() throws SQLException
  { return (OcsQPseudoT) OcsQPseudoT.getORADataFactory().create(
    _ref.getSTRUCT(), OracleTypes.REF); }

  public void setValue(OcsQPseudoT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
