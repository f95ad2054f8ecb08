/*
 * Maps the database collection WS_ATTRIBUTE_DEFINITION_LIST_T, whose elements are
 * WsAttributeDefinitionT objects, to and from JDBC. A single MutableArray holds the elements and
 * converts each one through the WsAttributeDefinitionT factory. The static singleton turns fetched
 * ARRAY datums into new instances. toDatum goes the other way, using the bare type name or one
 * qualified by the schema name given to __setSchemaName.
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

public class WsAttributeDefinitionListT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_ATTRIBUTE_DEFINITION_LIST_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  /**
   * Backing store for every accessor; it holds the Java elements or the fetched ARRAY.
   */
  MutableArray _array;

  /**
   * Instance used only as the factory; it starts with a null element array.
   */
  private static final WsAttributeDefinitionListT _WsAttributeDefinitionListTFactory =
    new WsAttributeDefinitionListT();

  public static ORADataFactory getORADataFactory()
  { return _WsAttributeDefinitionListTFactory; }
  /* constructor */
  public WsAttributeDefinitionListT()
  {
    this((WsAttributeDefinitionT[])null);
  }

  public WsAttributeDefinitionListT(WsAttributeDefinitionT[] a)
  {
    // 2002 is the JDBC STRUCT type code, which fits elements that are object types read through
    // WsAttributeDefinitionT's factory.
    _array = new MutableArray(2002, a, WsAttributeDefinitionT.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // A schema name "S" gives "S.WS_ATTRIBUTE_DEFINITION_LIST_T"; without one, only the bare name
    // is passed.
    if (__schemaName != null)
      return _array.toDatum(c, __schemaName+"."+_SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  }
  /**
   * Null until __setSchemaName is called; it only affects toDatum on this instance.
   */
  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // sqlType is ignored, and a null datum gives null rather than an empty list. The returned
    // object carries no schema name of its own.
    if (d == null) return null;
    WsAttributeDefinitionListT a = new WsAttributeDefinitionListT();
    a._array = new MutableArray(2002, (ARRAY) d, WsAttributeDefinitionT.getORADataFactory());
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
  public WsAttributeDefinitionT[] getArray() throws SQLException
  {
    // The typed array is sized to length(), so the copy fills it and the cast to
    // WsAttributeDefinitionT[] holds.
    return (WsAttributeDefinitionT[])
    _array.getObjectArray(new WsAttributeDefinitionT[_array.length()]);
  }

  public WsAttributeDefinitionT[] getArray(long index, int count) throws SQLException
  {
    // The slice size comes from sliceLength for the given index and count, and the target array is
    // sized to that.
    return (WsAttributeDefinitionT[])
      _array.getObjectArray(index,
               new WsAttributeDefinitionT[_array.sliceLength(index, count)]);
  }

  public void setArray(WsAttributeDefinitionT[] a) throws SQLException
  {
    _array.setObjectArray(a);
  }

  public void setArray(WsAttributeDefinitionT[] a, long index) throws SQLException
  {
    _array.setObjectArray(a, index);
  }

  public WsAttributeDefinitionT getElement(long index) throws SQLException
  {
    return (WsAttributeDefinitionT) _array.getObjectElement(index);
  }

  public void setElement(WsAttributeDefinitionT a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);
  }
}
