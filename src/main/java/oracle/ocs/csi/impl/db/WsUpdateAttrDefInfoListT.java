/*
 * Maps the database collection type WS_UPDATE_ATTR_DEF_INFO_LIST_T to a Java list of
 * WsUpdateAttrDefInfoT elements, stored in a MutableArray. The shared factory instance builds a
 * new wrapper from a fetched ARRAY in create. toDatum turns a wrapper back into a database value,
 * with the type name prefixed by a schema when one has been set. Each element read or written goes
 * through the MutableArray, which uses the WsUpdateAttrDefInfoT factory to build element objects.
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

public class WsUpdateAttrDefInfoListT
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_UPDATE_ATTR_DEF_INFO_LIST_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  /**
   * Every accessor reads this store; create replaces it on the new instance with one built from
   * the fetched ARRAY.
   */
  MutableArray _array;

  private static final WsUpdateAttrDefInfoListT _WsUpdateAttrDefInfoListTFactory = new WsUpdateAttrDefInfoListT();

  public static ORADataFactory getORADataFactory()
  {
    return _WsUpdateAttrDefInfoListTFactory; }

  
  public WsUpdateAttrDefInfoListT()
  {
    this((WsUpdateAttrDefInfoT[])null);
  }

  public WsUpdateAttrDefInfoListT(WsUpdateAttrDefInfoT[] a)
  {
    // 2002 is the JDBC STRUCT code, so MutableArray treats the elements as objects and builds each
    // one with the WsUpdateAttrDefInfoT factory.
    this._array = new MutableArray(2002, a, WsUpdateAttrDefInfoT.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // With schema APP set, the type name passed on becomes APP.WS_UPDATE_ATTR_DEF_INFO_LIST_T;
    // without a schema, the bare name is used.
    return (this.__schemaName != null) ? this._array.toDatum(c, this.__schemaName + "." + "WS_UPDATE_ATTR_DEF_INFO_LIST_T") : this._array.toDatum(c, "WS_UPDATE_ATTR_DEF_INFO_LIST_T");
  }

  /**
   * Only toDatum reads this, and instances made by create start with it null.
   */
  private String __schemaName = null;

  public void __setSchemaName(String s) {
    this.__schemaName = s;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    // SQL NULL maps to a Java null, not to an empty list; sqlType is not consulted.
    if (d == null) return null;
    WsUpdateAttrDefInfoListT a = new WsUpdateAttrDefInfoListT();
    a._array = new MutableArray(2002, (ARRAY)d, WsUpdateAttrDefInfoT.getORADataFactory());

    return a;
  }

  public int length() throws SQLException
  {
    return this._array.length();
  }

  public int getBaseType() throws SQLException
  {
    return this._array.getBaseType();
  }

  public String getBaseTypeName() throws SQLException
  {
    return this._array.getBaseTypeName();
  }

  public ArrayDescriptor getDescriptor() throws SQLException
  {
    return this._array.getDescriptor();
  }

  
  public WsUpdateAttrDefInfoT[] getArray()
    throws SQLException
  {
    return (WsUpdateAttrDefInfoT[])this._array.getObjectArray(new WsUpdateAttrDefInfoT[this._array.length()]);
  }

  
  public WsUpdateAttrDefInfoT[] getArray(long index, int count) throws SQLException
  {
    // The target array is sized by sliceLength, so its length matches the elements that can
    // actually be read starting at index for up to count.
    return (WsUpdateAttrDefInfoT[])this._array.getObjectArray(index, new WsUpdateAttrDefInfoT[this._array.sliceLength(index, count)]);
  }

  
  public void setArray(WsUpdateAttrDefInfoT[] a) throws SQLException
  {
    this._array.setObjectArray(a);
  }

  public void setArray(WsUpdateAttrDefInfoT[] a, long index) throws SQLException
  {
    this._array.setObjectArray(a, index);
  }

  
  public WsUpdateAttrDefInfoT getElement(long index)
    throws SQLException
  {
    return (WsUpdateAttrDefInfoT)this._array.getObjectElement(index);
  }

  public void setElement(WsUpdateAttrDefInfoT a, long index) throws SQLException
  {
    this._array.setObjectElement(a, index);
  }
}
