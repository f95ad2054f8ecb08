/*
 * Maps the collection type OCS_SIMPLE_STRING_LIST_T to an array of OcsSimpleStringT elements held
 * in a MutableArray. Elements are STRUCTs (type code 2002) converted by the OcsSimpleStringT
 * factory. The shared factory builds instances from fetched ARRAY datums. toDatum turns the array
 * back into a database collection, optionally qualified by a schema name set beforehand.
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

public class OcsSimpleStringListT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_SIMPLE_STRING_LIST_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;    

  MutableArray _array;
  
  private static final OcsSimpleStringListT _OcsSimpleStringListTFactory = 
    new OcsSimpleStringListT();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsSimpleStringListTFactory; }
  
  /* constructors */
  public OcsSimpleStringListT()
  { 
    // Starts with no elements; create later replaces the array with one built over a fetched
    // ARRAY.
    this((OcsSimpleStringT[])null);
  }
  public OcsSimpleStringListT(OcsSimpleStringT[] a)
  { 
    _array = new MutableArray(2002, a, OcsSimpleStringT.getORADataFactory());
  }
  
  public Datum toDatum(Connection c) throws SQLException
  { 
    // With schema name "APP" the type is looked up as "APP.OCS_SIMPLE_STRING_LIST_T"; with no
    // schema name it is the bare type name.
    if(__schemaName != null)
      return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  }

  /**
   * Kept per instance and not copied by create, so instances built from a datum start unqualified.
   */
  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsSimpleStringListT a = new OcsSimpleStringListT();
    // The cast requires an ARRAY datum, and a STRUCT or REF fails with ClassCastException.
    a._array = new MutableArray(2002, (ARRAY) d, OcsSimpleStringT.getORADataFactory());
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
  public OcsSimpleStringT[] getArray() throws SQLException
  { 
    // The target array is sized to the full collection length before it is filled.
    return (OcsSimpleStringT[]) _array.getObjectArray(
      new OcsSimpleStringT[_array.length()]); }
  
  public OcsSimpleStringT[] getArray(long index, int count) throws SQLException
  { 
    // The result size comes from sliceLength, so a request running past the end yields a shorter
    // array rather than one padded to count.
    return (OcsSimpleStringT[]) _array.getObjectArray(
      index, new OcsSimpleStringT[_array.sliceLength(index, count)]); }
  
  public void setArray(OcsSimpleStringT[] a) throws SQLException
  { _array.setObjectArray(a); }

  public void setArray(OcsSimpleStringT[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }
  
  public OcsSimpleStringT getElement(long index) throws SQLException
  { return (OcsSimpleStringT) _array.getObjectElement(index); }
  
  public void setElement(OcsSimpleStringT a, long index) throws SQLException
  { _array.setObjectElement(a, index); }
}
