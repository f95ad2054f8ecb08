/*
 * Wraps an Oracle REF to an OCS_RESOURCE_BUSY_EX_T object so it can be fetched and bound as
 * ORAData. The shared factory instance builds wrappers from REF datums. getValue dereferences the
 * REF into an OcsResourceBusyExT, and setValue writes an object back through it.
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

public class OcsResourceBusyExTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_RESOURCE_BUSY_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;
  
  private static final OcsResourceBusyExTRef _OcsResourceBusyExTRefFactory = 
    new OcsResourceBusyExTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsResourceBusyExTRefFactory; }
  /* constructor */
  public OcsResourceBusyExTRef()
  {
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    // Returns the wrapped REF unchanged and ignores the connection. It is null unless the instance
    // came from create.
    return _ref;
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsResourceBusyExTRef r = new OcsResourceBusyExTRef();
    r._ref = (REF) d;
    return r;
  }
  public static OcsResourceBusyExTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { 
      // Any ORAData whose datum is a REF can be rewrapped. Any failure, such as a non-REF datum
      // failing the cast, becomes an SQLException naming the source class.
      return (OcsResourceBusyExTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); } 
    catch (Exception exn) 
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsResourceBusyExTRef: "+exn.toString());
    }
  }
  public OcsResourceBusyExT getValue() throws SQLException
  {
    return (OcsResourceBusyExT) OcsResourceBusyExT.getORADataFactory().create(
    _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  public void setValue(OcsResourceBusyExT c) throws SQLException
  {
    // The object is converted with the REF's own connection, so the struct is built for the same
    // database the REF points into.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
