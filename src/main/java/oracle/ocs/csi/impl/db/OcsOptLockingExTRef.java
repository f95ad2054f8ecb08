/*
 * Holds a database REF to an OCS_OPT_LOCKING_EX_T object. create wraps a REF datum and toDatum
 * returns it, while getValue and setValue dereference it to read or replace the OcsOptLockingExT
 * it points to.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsOptLockingExTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_OPT_LOCKING_EX_T";
  public static final int _SQL_TYPECODE = 2006;

  /**
   * Set only by create; dereferencing needs it non-null.
   */
  REF _ref;

  private static final OcsOptLockingExTRef _OcsOptLockingExTRefFactory = new OcsOptLockingExTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsOptLockingExTRefFactory; }

  /* constructor */
  public OcsOptLockingExTRef()
  {
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // Ignores the connection and returns the wrapped REF directly.
    return _ref;
  }
  public ORAData create(Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    OcsOptLockingExTRef r = new OcsOptLockingExTRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Converts via the other object's datum; anything that is not a REF surfaces as SQLException
   * with the source class name.
   */
  public static OcsOptLockingExTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsOptLockingExTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsOptLockingExTRef: "+exn.toString());
    }
  }

  public OcsOptLockingExT getValue() throws SQLException
  {
    // Dereferences the REF and builds the object through the OcsOptLockingExT factory.
    return (OcsOptLockingExT) OcsOptLockingExT.getORADataFactory().create(
       _ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OcsOptLockingExT c) throws SQLException
  {
    // The value is packed on the REF's connection before being written to the referenced object.
    _ref.setValue( (STRUCT) c.toDatum(_ref.getJavaSqlConnection()) );
  }
}
