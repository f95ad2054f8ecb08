/*
 * Holds a database REF to an OCS_LOCK_PERMISSION_EX_T object. create wraps an incoming REF,
 * getValue dereferences it into an OcsLockPermissionExT, and setValue writes one back through the
 * same REF.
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

public class OcsLockPermissionExTRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "OCS_LOCK_PERMISSION_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OcsLockPermissionExTRef _OcsLockPermissionExTRefFactory = new OcsLockPermissionExTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsLockPermissionExTRefFactory; }

  /* constructor */
  public OcsLockPermissionExTRef()
  {
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // No conversion is done, so the connection argument is unused; the result is null until create
    // has set _ref.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsLockPermissionExTRef r = new OcsLockPermissionExTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsLockPermissionExTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // A null connection is passed to toDatum. Any exception, including a failed cast of a non-REF
    // datum, becomes an SQLException naming the source class.
    try { return (OcsLockPermissionExTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsLockPermissionExTRef: "+exn.toString()); }
  }

  public oracle.ocs.csi.impl.db.OcsLockPermissionExT getValue() throws SQLException
  {
    return (oracle.ocs.csi.impl.db.OcsLockPermissionExT) oracle.ocs.csi.impl.db.OcsLockPermissionExT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsLockPermissionExT c) throws SQLException
  {
    // The object is converted on the connection the REF came from before being written through it.
    _ref.setValue((STRUCT)c.toDatum(_ref.getJavaSqlConnection()));
  }
}
