/*
 * Wraps a database REF that points at an OCS_Q_OP_T object so it can pass between JDBC and Java.
 * The shared instance from getORADataFactory acts only as a factory: the driver calls create with
 * a fetched REF datum, and toDatum hands that same REF back for binding. getValue and setValue
 * read or write the referenced object through OcsQOpT.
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

// ObjectRef Class for oracle.ocs.csi.impl.db.OcsQOpT
public class OcsQOpTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE      = "OCS_Q_OP_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.REF;

  /**
   * Null on the shared factory instance and set only by create, so getValue and setValue work only
   * on instances that create returned.
   */
  REF                        _ref;

  private static final OcsQOpTRef _OcsQOpTRefFactory = new OcsQOpTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQOpTRefFactory; }
  
  public Datum toDatum(Connection conn) throws SQLException
  { 
    return _ref; 
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsQOpTRef r = new OcsQOpTRef(); 
    r._ref = (REF) d;
    return r;
  }
  /**
   * Converts any ORAData by taking its datum with a null connection and rewrapping it. A datum
   * that is not a REF fails the cast, and that failure is rethrown as SQLException naming the
   * source class.
   */
  public static OcsQOpTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQOpTRef) getORADataFactory().create
      (o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+
      " to OcsQOpTRef: "+exn.toString()); }
  }

  public OcsQOpT getValue() throws SQLException
  { return (OcsQOpT) OcsQOpT.getORADataFactory().create(
    _ref.getSTRUCT(), OracleTypes.REF); }

  public void setValue(OcsQOpT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
