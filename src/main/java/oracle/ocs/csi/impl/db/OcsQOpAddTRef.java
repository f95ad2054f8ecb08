/*
 * Wraps an Oracle REF to an OCS_Q_OP_ADD_T object as ORAData. The shared factory wraps REF datums,
 * toDatum returns the REF unchanged, and getValue and setValue fetch or replace the referenced
 * addition node through the OcsQOpAddT factory and the REF's own connection.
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

public class OcsQOpAddTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_OP_ADD_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsQOpAddTRef _OcsQOpAddTRefFactory = new OcsQOpAddTRef();
  public static ORADataFactory getORADataFactory() { return _OcsQOpAddTRefFactory; }
  /* constructor */
  public OcsQOpAddTRef() { }
  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }
  /**
   * Returns null for a null datum and fails at the REF cast for a datum of any other type.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsQOpAddTRef r = new OcsQOpAddTRef();
     r._ref = (REF) d;
    return r;
  }
  /**
   * Gets the source's datum without a connection and rewraps it; any failure turns into an
   * SQLException naming the source class.
   */
  public static OcsQOpAddTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try { 
      return (OcsQOpAddTRef) getORADataFactory().create(
        o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpAddTRef: "+exn.toString()); }
  }
  /**
   * Fetches the referenced STRUCT and builds an OcsQOpAddT from it, with its operands converted by
   * their slot factories.
   */
  public OcsQOpAddT getValue() throws SQLException {
    return (OcsQOpAddT) OcsQOpAddT.getORADataFactory().create( _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  /**
   * Converts the value, operands included, on the REF's connection before writing it through the
   * REF.
   */
  public void setValue(OcsQOpAddT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
