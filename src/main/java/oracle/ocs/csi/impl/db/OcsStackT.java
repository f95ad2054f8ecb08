/*
 * Maps the collection type OCS_STACK_T, whose elements are OCS_STACK_LINE_T objects, to a typed
 * Java array wrapper. A MutableArray holds the elements and uses the OcsStackLineT factory to turn
 * each element STRUCT into an OcsStackLineT. The accessors expose the whole array, a slice or a
 * single element, and toDatum builds the collection datum under a type name that can optionally be
 * qualified by a schema.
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

public class OcsStackT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_STACK_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;
  
  private static final OcsStackT _OcsStackTFactory = new OcsStackT(); 
  
  public static ORADataFactory getORADataFactory()
  { return _OcsStackTFactory; }
  
  public OcsStackT() {  this(( OcsStackLineT [] ) null); }
  public OcsStackT(OcsStackLineT[] a)
  {
    // 2002 is the JDBC STRUCT code, which matches elements built by the OcsStackLineT factory. The
    // no-argument constructor passes a null array.
    _array = new MutableArray(2002, a, OcsStackLineT.getORADataFactory());
  }

  /**
   * Qualifies the type name only when a schema was set; for example, schema "APP" gives
   * "APP.OCS_STACK_T", and otherwise the bare "OCS_STACK_T" is used.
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
    // A null datum gives null rather than an empty collection, and a non-null one must be an ARRAY
    // or the cast throws.
    if (d == null) return null;
    OcsStackT a = new OcsStackT();
    a._array = new MutableArray(2002, (ARRAY) d, OcsStackLineT.getORADataFactory());
    return a;
  }
  public int length() throws SQLException { return _array.length(); }
  public int getBaseType() throws SQLException { return _array.getBaseType(); }
  public String getBaseTypeName() throws SQLException {
    return _array.getBaseTypeName(); }
  public ArrayDescriptor getDescriptor() throws SQLException { 
    return _array.getDescriptor(); }
  
  // array accessor methods
  public OcsStackLineT[] getArray() throws SQLException { 
    // The target array is sized to the current length, so the elements come back as a real
    // OcsStackLineT[] rather than Object[].
    return (OcsStackLineT[]) _array.getObjectArray(
    new OcsStackLineT[_array.length()]); }
  
  /**
   * The slice starts at index, and its length comes from sliceLength for that index and count.
   */
  public OcsStackLineT[] getArray(long index, int count) throws SQLException
  { return (OcsStackLineT[])
      _array.getObjectArray(
        index, new OcsStackLineT[_array.sliceLength(index, count)]); }
  
  public void setArray(OcsStackLineT[] a) throws SQLException {
    _array.setObjectArray(a); }
  
  public void setArray(OcsStackLineT[] a, long index) throws SQLException {
    _array.setObjectArray(a, index); }
  
  public OcsStackLineT getElement(long index) throws SQLException {
    return (OcsStackLineT)_array.getObjectElement(index); }
  
  public void setElement(OcsStackLineT a, long index) throws SQLException {
    _array.setObjectElement(a, index); }
  
}
