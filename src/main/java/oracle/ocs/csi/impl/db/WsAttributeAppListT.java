/*
 * Maps the database collection type WS_ATTRIBUTE_APP_LIST_T onto a Java wrapper whose elements are
 * WsAttributeApplicationT objects. It keeps them in a MutableArray that converts each element
 * through that class's factory. The wrapper is filled by create from a fetched ARRAY, or by the
 * array constructor and the setters. toDatum rebuilds the database collection, prefixing the type
 * name with a schema when __setSchemaName was called.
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

public class WsAttributeAppListT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_ATTRIBUTE_APP_LIST_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;   
  MutableArray _array;
  /**
   * Shared instance handed out by getORADataFactory; each create call still returns a new wrapper.
   */
  private static final WsAttributeAppListT _WsAttributeAppListTFactory = new WsAttributeAppListT();
  
  public static ORADataFactory getORADataFactory()
  { return _WsAttributeAppListTFactory; }
  /* constructors */
  public WsAttributeAppListT()
  {
    // Starts with a null element array; contents can be supplied afterwards through setArray or
    // setElement.
    this((WsAttributeApplicationT[])null);
  }

  public WsAttributeAppListT(WsAttributeApplicationT[] a)
  {
    _array = new MutableArray(2002, a, WsAttributeApplicationT.getORADataFactory());
  }
  
  public Datum toDatum(Connection c) throws SQLException
  { 
    // A schema such as "APP" turns the type name into "APP.WS_ATTRIBUTE_APP_LIST_T"; with no
    // schema the bare name is passed.
    if(__schemaName != null) return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    return _array.toDatum(c, _SQL_NAME); 
  }
  private String __schemaName = null;
  public void __setSchemaName(String name) { __schemaName = name; }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    WsAttributeAppListT a = new WsAttributeAppListT();
    // d must be an ARRAY or the cast throws, and sqlType is not consulted.
    a._array = new MutableArray(2002, (ARRAY) d, WsAttributeApplicationT.getORADataFactory());
    return a;
  }
  public int length() throws SQLException 
  {  return _array.length(); }
  public int getBaseType() throws SQLException
  { return _array.getBaseType(); }
  public String getBaseTypeName() throws SQLException
  { return _array.getBaseTypeName(); }
  public ArrayDescriptor getDescriptor() throws SQLException 
  { return _array.getDescriptor(); }
  // array accessor methods
  public WsAttributeApplicationT[] getArray() throws SQLException
  { 
    // The target array is sized from the current length, giving getObjectArray a
    // WsAttributeApplicationT[] exactly that long to fill.
    return (WsAttributeApplicationT[]) _array.getObjectArray(
      new WsAttributeApplicationT[_array.length()]); 
  }
  public WsAttributeApplicationT[] getArray(long index, int count) throws SQLException
  { 
    // The target is sized by sliceLength(index, count), not by count, so the result is as long as
    // that method reports for this slice.
    return (WsAttributeApplicationT[]) _array.getObjectArray(
      index, new WsAttributeApplicationT[_array.sliceLength(index, count)]); 
  }
  public void setArray(WsAttributeApplicationT[] a) throws SQLException
  { 
    // Replaces the contents with the given elements; the index form below writes them starting at
    // the given position.
    _array.setObjectArray(a);
  }
  public void setArray(WsAttributeApplicationT[] a, long index) throws SQLException
  { 
    _array.setObjectArray(a, index);
  }
  public WsAttributeApplicationT getElement(long index) throws SQLException
  { 
    // Each element comes back converted through WsAttributeApplicationT's factory, hence the cast.
    return (WsAttributeApplicationT) _array.getObjectElement(index);
  }
  public void setElement(WsAttributeApplicationT a, long index) throws SQLException
  { 
    _array.setObjectElement(a, index);
  }
}
