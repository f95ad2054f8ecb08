/*
 * Maps the database collection type SCHEMA_REGISTRY_INFO_TBL_T, whose elements are
 * SchemaRegistryInfoT objects, onto a MutableArray. Instances are built from a Java array or,
 * through the shared factory's create, from an ARRAY read from the database. Elements are
 * converted with SchemaRegistryInfoT's factory. The accessors delegate to the array, and toDatum
 * can qualify the type name with a schema set through __setSchemaName.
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

public class SchemaRegistryInfoTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SCHEMA_REGISTRY_INFO_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;

  private static final SchemaRegistryInfoTblT _SchemaRegistryInfoTblTFactory = new SchemaRegistryInfoTblT();

  public static ORADataFactory getORADataFactory() { return _SchemaRegistryInfoTblTFactory; }
  /* constructor */
  public SchemaRegistryInfoTblT()
  {
    this((SchemaRegistryInfoT[])null);
  }
  public SchemaRegistryInfoTblT(SchemaRegistryInfoT[] a)
  {
    _array = new MutableArray(2002, a, SchemaRegistryInfoT.getORADataFactory());
  }
  public Datum toDatum(Connection c) throws SQLException {
	// With the schema set to APP the type is looked up as APP.SCHEMA_REGISTRY_INFO_TBL_T; without
	// one the bare name is used.
	if (__schemaName != null)
		return _array.toDatum(c,__schemaName+"."+_SQL_NAME);
	else
		return _array.toDatum(c,_SQL_NAME);    
  }
  /**
   * Held per instance; an instance made by create starts with null here and converts under the
   * unqualified name unless it is set again.
   */
  private String __schemaName = null;
  public void __setSchemaName(java.lang.String schemaName) {
	  __schemaName = schemaName;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    SchemaRegistryInfoTblT a = new SchemaRegistryInfoTblT();
    // Uses the SchemaRegistryInfoT factory so each element reads back as that class.
    a._array = new MutableArray(2002, (ARRAY) d, SchemaRegistryInfoT.getORADataFactory());
    return a;
  }
  public int length() throws SQLException
  { return _array.length(); }
  public int getBaseType() throws SQLException
  { return _array.getBaseType(); }
  public String getBaseTypeName() throws SQLException
  { return _array.getBaseTypeName(); }
  public ArrayDescriptor getDescriptor() throws SQLException
  { return _array.getDescriptor(); }
  /* array accessor methods */
  public SchemaRegistryInfoT[] getArray() throws SQLException
  {
    // The result array is sized from the current length, so it receives every element.
    return (SchemaRegistryInfoT[]) _array.getObjectArray(
      new SchemaRegistryInfoT[_array.length()]);
  }

  public SchemaRegistryInfoT[] getArray(long index, int count) throws SQLException
  {
    // The result is sized by sliceLength for the requested index and count rather than by count
    // itself.
    return (SchemaRegistryInfoT[]) _array.getObjectArray(index,
      new SchemaRegistryInfoT[_array.sliceLength(index, count)]);
  }

  public void setArray(SchemaRegistryInfoT[] a) throws SQLException
  { _array.setObjectArray(a); }
  public void setArray(SchemaRegistryInfoT[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }
  public SchemaRegistryInfoT getElement(long index) throws SQLException
  {
    return (SchemaRegistryInfoT) _array.getObjectElement(index);
  }

  public void setElement(SchemaRegistryInfoT a, long index) throws SQLException
  { _array.setObjectElement(a, index); }
}
