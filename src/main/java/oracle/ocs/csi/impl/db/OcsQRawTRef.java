/*
 * Wraps a REF to an OCS_Q_RAW_T object for JDBC transfer. The single factory instance turns
 * fetched REF datums into wrappers through create. toDatum returns the held REF for binding.
 * getValue dereferences it into an OcsQRawT, and setValue stores an OcsQRawT at the referenced row
 * using the REF's own connection.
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

// ObjectRef Class for oracle.ocs.csi.impl.db.OcsQRawT
public class OcsQRawTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE      = "OCS_Q_RAW_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.REF;

  /**
   * Null on the factory instance; assigned only in create.
   */
  REF                        _ref;

  private static final OcsQRawTRef _OcsQRawTRefFactory = new OcsQRawTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQRawTRefFactory; }
  
  public Datum toDatum(Connection conn) throws SQLException
  { 
    return _ref; 
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsQRawTRef r = new OcsQRawTRef(); 
    r._ref = (REF) d;
    return r;
  }
  /**
   * Rewraps another ORAData's datum, which is fetched with a null connection. Any failure,
   * including a datum that is not a REF, becomes a SQLException naming the source class.
   */
  public static OcsQRawTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQRawTRef) getORADataFactory().create
      (o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+
      " to OcsQRawTRef: "+exn.toString()); }
  }

  public OcsQRawT getValue() throws SQLException
  { return (OcsQRawT) OcsQRawT.getORADataFactory().create(
    _ref.getSTRUCT(), OracleTypes.REF); }

  public void setValue(OcsQRawT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
