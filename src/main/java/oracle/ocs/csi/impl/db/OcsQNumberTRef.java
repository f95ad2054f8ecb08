/*
 * Wraps an Oracle REF to an OCS_Q_NUMBER_T object as ORAData. The shared factory wraps incoming
 * REF datums, toDatum gives back the REF itself, and getValue and setValue read or overwrite the
 * referenced number node through the OcsQNumberT factory on the REF's connection.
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

public class OcsQNumberTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NUMBER_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsQNumberTRef _OcsQNumberTRefFactory = new OcsQNumberTRef();
  public static ORADataFactory getORADataFactory() { return _OcsQNumberTRefFactory; }
  /* constructor */
  public OcsQNumberTRef() { }
  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }
  /**
   * A null datum gives null; the REF cast rejects any other kind of datum.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsQNumberTRef r = new OcsQNumberTRef();
     r._ref = (REF) d;
    return r;
  }
  /**
   * The source is asked for its datum with no connection, and that datum is rewrapped; conversion
   * errors surface as an SQLException naming the source class.
   */
  public static OcsQNumberTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try { 
      return (OcsQNumberTRef) getORADataFactory().create(
        o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQNumberTRef: "+exn.toString()); }
  }
  /**
   * Loads the referenced STRUCT from the database and builds an OcsQNumberT from it, so the REF
   * must already be set.
   */
  public OcsQNumberT getValue() throws SQLException {
    return (OcsQNumberT) OcsQNumberT.getORADataFactory().create( _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  /**
   * Converts the value on the REF's own connection, then writes it through the REF.
   */
  public void setValue(OcsQNumberT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
