/*
 * Holds a database REF to an OCS_LOCK_EXCEPTION_T object and converts between that REF and the
 * OcsLockExceptionT wrapper. getValue and setValue both need the REF that create sets.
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

public class OcsLockExceptionTRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "OCS_LOCK_EXCEPTION_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OcsLockExceptionTRef _OcsLockExceptionTRefFactory = new OcsLockExceptionTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsLockExceptionTRefFactory; }

  /* constructor */
  public OcsLockExceptionTRef()
  {
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsLockExceptionTRef r = new OcsLockExceptionTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsLockExceptionTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // toDatum is called with a null connection, so inputs must produce their datum without one. A
    // non-REF datum or any other exception is rethrown as an SQLException with the source class
    // name.
    try { return (OcsLockExceptionTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsLockExceptionTRef: "+exn.toString()); }
  }

  public oracle.ocs.csi.impl.db.OcsLockExceptionT getValue() throws SQLException
  {
    // The dereferenced STRUCT goes to the object factory, whose create passes it on to
    // createFromFactory because no target is given.
    return (oracle.ocs.csi.impl.db.OcsLockExceptionT) oracle.ocs.csi.impl.db.OcsLockExceptionT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsLockExceptionT c) throws SQLException
  {
    _ref.setValue((STRUCT)c.toDatum(_ref.getJavaSqlConnection()));
  }
}
