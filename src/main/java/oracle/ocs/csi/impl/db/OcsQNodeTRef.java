/*
 * Wraps an Oracle REF to an OCS_Q_NODE_T object as ORAData. The factory instance wraps REF datums,
 * toDatum returns the same REF unchanged, and getValue and setValue read or replace the referenced
 * object on the REF's own connection.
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

public class OcsQNodeTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NODE_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsQNodeTRef _OcsQNodeTRefFactory = new OcsQNodeTRef();
  public static ORADataFactory getORADataFactory() { return _OcsQNodeTRefFactory; }
  /* constructor */
  public OcsQNodeTRef() { }
  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }
  /**
   * Null gives null, and any datum that is not a REF fails at the cast.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsQNodeTRef r = new OcsQNodeTRef();
     r._ref = (REF) d;
    return r;
  }
  /**
   * Rewraps another ORAData's datum, obtained with a null connection, and turns any failure into
   * an SQLException that names the source class.
   */
  public static OcsQNodeTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try { 
      return (OcsQNodeTRef) getORADataFactory().create(
        o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQNodeTRef: "+exn.toString()); }
  }
  /**
   * Goes through OcsQNodeT's name-based dispatch, so the result may be a subclass that matches the
   * stored type rather than a plain OcsQNodeT.
   */
  public OcsQNodeT getValue() throws SQLException {
    return (OcsQNodeT) OcsQNodeT.getORADataFactory().create( _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  /**
   * Builds the STRUCT on the REF's connection, then stores it at the referenced location.
   */
  public void setValue(OcsQNodeT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
