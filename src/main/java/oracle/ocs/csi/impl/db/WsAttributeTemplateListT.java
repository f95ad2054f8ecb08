/*
 * Maps the database collection WS_ATTRIBUTE_TEMPLATE_LIST_T, whose elements are
 * WsAttributeTemplateT objects, to and from JDBC. One MutableArray stores the elements and
 * converts them with the WsAttributeTemplateT factory. The static singleton creates instances from
 * fetched ARRAY datums. toDatum rebuilds an ARRAY for a connection, under a schema-qualified type
 * name when __setSchemaName has been called.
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

public class WsAttributeTemplateListT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_ATTRIBUTE_TEMPLATE_LIST_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  /**
   * Shared by every accessor; it holds either the elements passed in or the ARRAY read from the
   * database.
   */
  MutableArray _array;

  /**
   * Instance used only as the factory; it is built with a null element array.
   */
  private static final WsAttributeTemplateListT _WsAttributeTemplateListTFactory =
    new WsAttributeTemplateListT();

  public static ORADataFactory getORADataFactory()
  { return _WsAttributeTemplateListTFactory; }
  /* constructor */
  public WsAttributeTemplateListT()
  {
    this((WsAttributeTemplateT[])null);
  }

  public WsAttributeTemplateListT(WsAttributeTemplateT[] a)
  {
    // 2002 is the JDBC STRUCT type code, matching object-typed elements converted through
    // WsAttributeTemplateT's factory.
    _array = new MutableArray(2002, a, WsAttributeTemplateT.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // With schema "X", the name sent is "X.WS_ATTRIBUTE_TEMPLATE_LIST_T"; otherwise it is just
    // _SQL_NAME.
    if (__schemaName != null)
      return _array.toDatum(c, __schemaName+"."+_SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  }
  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // A null datum maps to null, not an empty list, and sqlType is ignored. The new instance does
    // not inherit a schema name from this one.
    if (d == null) return null;
    WsAttributeTemplateListT a = new WsAttributeTemplateListT();
    a._array = new MutableArray(2002, (ARRAY) d, WsAttributeTemplateT.getORADataFactory());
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
  public WsAttributeTemplateT[] getArray() throws SQLException
  {
    // Sizing the target with length() lets the copy fill a typed WsAttributeTemplateT[] that the
    // cast accepts.
    return (WsAttributeTemplateT[])
    _array.getObjectArray(new WsAttributeTemplateT[_array.length()]);
  }

  public WsAttributeTemplateT[] getArray(long index, int count) throws SQLException
  {
    // The size of the returned slice is whatever sliceLength gives for this index and count.
    return (WsAttributeTemplateT[])
      _array.getObjectArray(index,
               new WsAttributeTemplateT[_array.sliceLength(index, count)]);
  }

  public void setArray(WsAttributeTemplateT[] a) throws SQLException
  {
    _array.setObjectArray(a);
  }

  public void setArray(WsAttributeTemplateT[] a, long index) throws SQLException
  {
    _array.setObjectArray(a, index);
  }

  public WsAttributeTemplateT getElement(long index) throws SQLException
  {
    return (WsAttributeTemplateT) _array.getObjectElement(index);
  }

  public void setElement(WsAttributeTemplateT a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);
  }
}
