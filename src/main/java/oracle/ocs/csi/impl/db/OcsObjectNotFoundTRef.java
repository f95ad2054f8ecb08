/*
 * Wraps a database REF to an OCS_OBJECT_NOT_FOUND_T object so it can move through JDBC and be
 * dereferenced. create wraps an incoming REF, toDatum hands it back, and getValue and setValue
 * read or overwrite the referenced object through that REF.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsObjectNotFoundTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_OBJECT_NOT_FOUND_T";
  public static final int _SQL_TYPECODE = 2006;

  /**
   * Null until create fills it; getValue and setValue need it set.
   */
  REF _ref;

  private static final OcsObjectNotFoundTRef _OcsObjectNotFoundTRefFactory = new OcsObjectNotFoundTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsObjectNotFoundTRefFactory; }

  /* constructor */
  public OcsObjectNotFoundTRef()
  {
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // Returns the REF as is; the connection is not used, which is why cast can pass null.
    return _ref;
  }
  public ORAData create(Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    OcsObjectNotFoundTRef r = new OcsObjectNotFoundTRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Re-wraps any ORAData whose datum is a REF. A non-REF datum fails the cast inside create and is
   * rethrown as SQLException naming the source class.
   */
  public static OcsObjectNotFoundTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsObjectNotFoundTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsObjectNotFoundTRef: "+exn.toString());
    }
  }

  public OcsObjectNotFoundT getValue() throws SQLException
  {
    // Fetches the referenced STRUCT and builds it through the object type's shared factory.
    return (OcsObjectNotFoundT) OcsObjectNotFoundT.getORADataFactory().create(
       _ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OcsObjectNotFoundT c) throws SQLException
  {
    // Packs c on the REF's own connection, then stores it in the referenced object.
    _ref.setValue( (STRUCT) c.toDatum(_ref.getJavaSqlConnection()) );
  }
}
