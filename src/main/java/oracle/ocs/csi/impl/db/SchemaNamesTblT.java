/*
 * Wraps a SQL collection of strings so it can be bound to and read from Oracle JDBC calls, keeping
 * the elements in a MutableArray. The shared factory instance builds wrappers from database values
 * through create. toDatum turns the current elements back into a database array named after the
 * SQL type. That name is qualified by a schema only when __setSchemaName was called before
 * toDatum. The accessors read and write elements singly, by index, or as ranges, each passing
 * straight through to the MutableArray.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * Java mapping of the SQL collection SCHEMA_NAMES_TBL_T, the schema names as Strings.
 */
public class SchemaNamesTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SCHEMA_NAMES_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;
  
  /**
   * The shared instance that getORADataFactory returns; it only serves to call create, and its own
   * element array stays null.
   */
  private static final SchemaNamesTblT _SchemaNamesTblTFactory = 
    new SchemaNamesTblT(); 
  
  public static ORADataFactory getORADataFactory()
  { return _SchemaNamesTblTFactory; }
  
  public SchemaNamesTblT() {  this(( String [] ) null); }
  public SchemaNamesTblT(String[] a)
  {
    // 12 is the JDBC VARCHAR code. No element factory is needed because elements are plain strings.
    _array = new MutableArray(12, a, null);
  }

  public Datum toDatum(Connection c) throws SQLException { 
    // When a schema is set, the type name is qualified: schema APP gives "APP.SCHEMA_NAMES_TBL_T".
    if(__schemaName != null)
      return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  } 

  /**
   * While this is null, toDatum uses the bare type name, so a schema must be set before toDatum to
   * take effect.
   */
  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  { __schemaName = schemaName; }
  
  public ORAData create(Datum d, int sqlType) throws SQLException 
  { 
    // A SQL NULL collection becomes a null wrapper, not an empty one.
    if (d == null) return null;
    SchemaNamesTblT a = new SchemaNamesTblT();
    // The new wrapper's schema name is not copied from anywhere and stays null until set. A Datum
    // that is not an ARRAY fails this cast with ClassCastException.
    a._array = new MutableArray(12, (ARRAY) d, null);
    return a;
  }
  public int length() throws SQLException { return _array.length(); }
  public int getBaseType() throws SQLException { return _array.getBaseType(); }
  public String getBaseTypeName() throws SQLException {
    return _array.getBaseTypeName(); }
  public ArrayDescriptor getDescriptor() throws SQLException { 
    return _array.getDescriptor(); }
  
  // array accessor methods
  public String[] getArray() throws SQLException { 
    return (String[]) _array.getObjectArray(); }
  
  public String[] getArray(long index, int count) throws SQLException
  { return (String[]) _array.getObjectArray(index, count); }
  
  public void setArray(String[] a) throws SQLException {
    _array.setObjectArray(a); }
  
  public void setArray(String[] a, long index) throws SQLException {
    _array.setObjectArray(a, index); }
  
  public String getElement(long index) throws SQLException {
    return (String)_array.getObjectElement(index); }
  
  public void setElement(String a, long index) throws SQLException {
    _array.setObjectElement(a, index); }
  
}
