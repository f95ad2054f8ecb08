/*
 * Wraps a database reference to a SCHEMA_REGISTRY_INFO_T object. The factory's create turns a REF
 * datum into an instance, getValue fetches the referenced STRUCT and builds a SchemaRegistryInfoT
 * from it, and setValue writes such an object back through the reference.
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

 public class SchemaRegistryInfoTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "SCHEMA_REGISTRY_INFO_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  /**
   * Holds the reference; toDatum returns it unchanged and ignores the connection.
   */
  REF _ref;

  private static final SchemaRegistryInfoTRef _SchemaRegistryInfoTRefFactory = new SchemaRegistryInfoTRef();

  public static ORADataFactory getORADataFactory() { return _SchemaRegistryInfoTRefFactory; }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException { return _ref; }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    SchemaRegistryInfoTRef r = new SchemaRegistryInfoTRef();
    r._ref = (REF) d;
    return r;
  }
  public static SchemaRegistryInfoTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Round-trips through toDatum with no connection, so only objects whose datum is already a REF
    // convert; anything else ends in the wrapped SQLException.
    try { return (SchemaRegistryInfoTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to SchemaRegistryInfoTRef: "+exn.toString()); }
  }
  public SchemaRegistryInfoT getValue() throws SQLException
  {
    return (SchemaRegistryInfoT) SchemaRegistryInfoT.getORADataFactory().
      create(_ref.getSTRUCT(), _SQL_TYPECODE);
  }

  /**
   * Converts the object using the reference's own connection before storing it.
   */
  public void setValue(SchemaRegistryInfoT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
  
}
