/*
 * Maps the database collection WS_ATTRIBUTE_APP_LISTS_T, whose elements are WsAttributeAppListT
 * values, to and from JDBC. All state lives in one MutableArray, which converts elements through
 * the WsAttributeAppListT factory. The static singleton returned by getORADataFactory builds
 * instances from fetched ARRAY datums. toDatum turns the current contents back into an ARRAY for a
 * given connection, with the type name qualified by a schema name when one has been set.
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

public class WsAttributeAppListsT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_ATTRIBUTE_APP_LISTS_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  /**
   * Holds either the Java elements given to a constructor or the ARRAY read from the database;
   * every accessor below delegates to it.
   */
  MutableArray _array;

  /**
   * Instance used only as the factory, built through the no-argument constructor with a null
   * element array.
   */
  private static final WsAttributeAppListsT _WsAttributeAppListsTFactory =
    new WsAttributeAppListsT();

  public static ORADataFactory getORADataFactory()
  { return _WsAttributeAppListsTFactory; }
  /* constructor */
  public WsAttributeAppListsT()
  {
    this((WsAttributeAppListT[])null);
  }

  public WsAttributeAppListsT(WsAttributeAppListT[] a)
  {
    // 2003 is the JDBC ARRAY type code, which fits elements that are themselves collections; the
    // element factory is what turns each fetched element into a WsAttributeAppListT.
    _array = new MutableArray(2003, a, WsAttributeAppListT.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // With schema name "APP", the type is looked up as "APP.WS_ATTRIBUTE_APP_LISTS_T"; without
    // one, only the bare name is passed.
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

  /**
   * sqlType is not used, and a null datum yields null rather than an empty list; the new instance
   * starts with no schema name, even if this object has one.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    WsAttributeAppListsT a = new WsAttributeAppListsT();
    a._array = new MutableArray(2003, (ARRAY) d, WsAttributeAppListT.getORADataFactory());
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
  public WsAttributeAppListT[] getArray() throws SQLException
  {
    // The target is sized by length() so the copy fills a typed array and the cast to
    // WsAttributeAppListT[] holds.
    return (WsAttributeAppListT[])
    _array.getObjectArray(new WsAttributeAppListT[_array.length()]);
  }

  public WsAttributeAppListT[] getArray(long index, int count) throws SQLException
  {
    // sliceLength sets how many elements the slice holds for this index and count, and the array
    // is sized to match.
    return (WsAttributeAppListT[])
      _array.getObjectArray(index,
               new WsAttributeAppListT[_array.sliceLength(index, count)]);
  }

  public void setArray(WsAttributeAppListT[] a) throws SQLException
  {
    _array.setObjectArray(a);
  }

  public void setArray(WsAttributeAppListT[] a, long index) throws SQLException
  {
    _array.setObjectArray(a, index);
  }

  public WsAttributeAppListT getElement(long index) throws SQLException
  {
    return (WsAttributeAppListT) _array.getObjectElement(index);
  }

  public void setElement(WsAttributeAppListT a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);
  }
}
