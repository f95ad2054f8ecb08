/*
 * Wraps an Oracle REF to an OCS_SIMPLE_STRING_T object for binding and fetching. The shared
 * factory makes wrappers from REF datums. cast rewraps another ORAData's REF. getValue and
 * setValue move the referenced object through the OcsSimpleStringT factory and the REF's own
 * connection.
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

public class OcsSimpleStringTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_SIMPLE_STRING_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;
  
  private static final OcsSimpleStringTRef _OcsSimpleStringTRefFactory = 
    new OcsSimpleStringTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsSimpleStringTRefFactory; }
  /* constructor */
  public OcsSimpleStringTRef()
  {
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    // The connection is not used, since a REF is already a database value.
    return _ref;
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsSimpleStringTRef r = new OcsSimpleStringTRef();
    r._ref = (REF) d;
    return r;
  }
  public static OcsSimpleStringTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { 
      return (OcsSimpleStringTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); } 
    catch (Exception exn) 
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsSimpleStringTRef: "+exn.toString());
    }
  }
  public OcsSimpleStringT getValue() throws SQLException
  {
    // getSTRUCT fetches the referenced object, so this needs the REF's connection to still be
    // usable.
    return (OcsSimpleStringT) OcsSimpleStringT.getORADataFactory().create(
    _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  public void setValue(OcsSimpleStringT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
