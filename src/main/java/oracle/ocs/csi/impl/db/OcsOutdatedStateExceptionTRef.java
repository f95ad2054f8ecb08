/*
 * Wraps a database REF to an OCS_OUTDATED_STATE_T object. create stores an incoming REF in a new
 * wrapper, and toDatum returns it for binding. getValue builds an OcsOutdatedStateExceptionT from
 * the referenced STRUCT, and setValue overwrites the referenced object with a given instance.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsOutdatedStateExceptionTRef implements ORAData, ORADataFactory
{
  /**
   * The REF's base type uses the shorter SQL name, not the class name.
   */
  public static final String _SQL_BASETYPE = "OCS_OUTDATED_STATE_T";
  public static final int _SQL_TYPECODE = 2006;

  /**
   * Filled by create; getValue and setValue dereference it.
   */
  REF _ref;

  private static final OcsOutdatedStateExceptionTRef _OcsOutdatedStateExceptionTRefFactory = new OcsOutdatedStateExceptionTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsOutdatedStateExceptionTRefFactory; }

  /* constructor */
  public OcsOutdatedStateExceptionTRef()
  {
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // The REF goes back unchanged; the connection parameter plays no part.
    return _ref;
  }
  public ORAData create(Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    OcsOutdatedStateExceptionTRef r = new OcsOutdatedStateExceptionTRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Re-wraps another ORAData by taking its datum as a REF. A failed cast, or an error from
   * toDatum, is rethrown as SQLException that names the source class.
   */
  public static OcsOutdatedStateExceptionTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsOutdatedStateExceptionTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsOutdatedStateExceptionTRef: "+exn.toString());
    }
  }

  public OcsOutdatedStateExceptionT getValue() throws SQLException
  {
    // Loads the referenced STRUCT and maps it through the object type's factory.
    return (OcsOutdatedStateExceptionT) OcsOutdatedStateExceptionT.getORADataFactory().create(
       _ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OcsOutdatedStateExceptionT c) throws SQLException
  {
    // Packs c with the REF's own connection, then updates the referenced object.
    _ref.setValue( (STRUCT) c.toDatum(_ref.getJavaSqlConnection()) );
  }
}
