/*
 * Maps the collection type SCHEMA_IDS_TBL_T, whose elements are numbers, to a BigDecimal array
 * wrapper built on MutableArray. Because the elements are scalars, no element factory is needed.
 * The accessors read and write the whole array, a range or one element by index. toDatum builds
 * the collection under the bare type name or under one qualified by a schema set through
 * __setSchemaName.
 */
package oracle.ocs.csi.impl.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class SchemaIdsTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SCHEMA_IDS_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;
  
  private static final SchemaIdsTblT _SchemaIdsTblTFactory = 
    new SchemaIdsTblT(); 
  
  public static ORADataFactory getORADataFactory()
  { return _SchemaIdsTblTFactory; }
  
  public SchemaIdsTblT() {  this(( BigDecimal [] ) null); }
  public SchemaIdsTblT(BigDecimal[] a)
  {
    // 2 is the JDBC NUMERIC code, whose values map to BigDecimal, and the null factory reflects
    // that the elements are plain numbers rather than objects.
    _array = new MutableArray(2, a, null);
  }

  /**
   * When a schema is set, for example "APP", the type becomes "APP.SCHEMA_IDS_TBL_T"; otherwise
   * "SCHEMA_IDS_TBL_T" alone is used.
   */
  public Datum toDatum(Connection c) throws SQLException { 
    if(__schemaName != null)
      return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  } 

  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  { __schemaName = schemaName; }
  
  public ORAData create(Datum d, int sqlType) throws SQLException 
  { 
    // SQL NULL maps to null. A non-null datum must be an ARRAY, and it replaces the empty array
    // that the new instance started with.
    if (d == null) return null;
    SchemaIdsTblT a = new SchemaIdsTblT();
    a._array = new MutableArray(2, (ARRAY) d, null);
    return a;
  }
  public int length() throws SQLException { return _array.length(); }
  public int getBaseType() throws SQLException { return _array.getBaseType(); }
  public String getBaseTypeName() throws SQLException {
    return _array.getBaseTypeName(); }
  public ArrayDescriptor getDescriptor() throws SQLException { 
    return _array.getDescriptor(); }
  
  // array accessor methods
  public BigDecimal[] getArray() throws SQLException { 
    return (BigDecimal[]) _array.getObjectArray(); }
  
  /**
   * Passes index and count straight to getObjectArray, so the range handling is left to
   * MutableArray.
   */
  public BigDecimal[] getArray(long index, int count) throws SQLException
  { return (BigDecimal[]) _array.getObjectArray(index, count); }
  
  public void setArray(BigDecimal[] a) throws SQLException {
    _array.setObjectArray(a); }
  
  public void setArray(BigDecimal[] a, long index) throws SQLException {
    _array.setObjectArray(a, index); }
  
  /**
   * index is passed to MutableArray unchanged, and the element comes back as a BigDecimal.
   */
  public BigDecimal getElement(long index) throws SQLException {
    return (BigDecimal)_array.getObjectElement(index); }
  
  public void setElement(BigDecimal a, long index) throws SQLException {
    _array.setObjectElement(a, index); }
  
}
