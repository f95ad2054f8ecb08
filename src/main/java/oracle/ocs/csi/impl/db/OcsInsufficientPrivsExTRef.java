/*
 * Wraps a database REF to an OCS_INSUFFICIENT_PRIVS_EX_T object. create stores the REF, getValue
 * follows it to its STRUCT and builds the object wrapper, and setValue writes an object back
 * through the REF's own connection.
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

public class OcsInsufficientPrivsExTRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "OCS_INSUFFICIENT_PRIVS_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OcsInsufficientPrivsExTRef _OcsInsufficientPrivsExTRefFactory = new OcsInsufficientPrivsExTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsInsufficientPrivsExTRefFactory; }

  /* constructor */
  public OcsInsufficientPrivsExTRef()
  {
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Returns the REF unchanged, so the connection is unused; an instance made by the no-argument
    // constructor returns null.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsInsufficientPrivsExTRef r = new OcsInsufficientPrivsExTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsInsufficientPrivsExTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // A null connection is passed to toDatum. Any failure, including a datum that is not a REF, is
    // rethrown as an SQLException naming the source class.
    try { return (OcsInsufficientPrivsExTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsInsufficientPrivsExTRef: "+exn.toString()); }
  }

  public oracle.ocs.csi.impl.db.OcsInsufficientPrivsExT getValue() throws SQLException
  {
    // This needs _ref set by create; the dereferenced STRUCT is decoded by the object type's
    // factory.
    return (oracle.ocs.csi.impl.db.OcsInsufficientPrivsExT) oracle.ocs.csi.impl.db.OcsInsufficientPrivsExT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsInsufficientPrivsExT c) throws SQLException
  {
    _ref.setValue((STRUCT)c.toDatum(_ref.getJavaSqlConnection()));
  }
}
