/*
 * Maps the collection type OCS_EXCEPTION_TBL_T to a Java array of OcsExceptionT. A MutableArray is
 * kept whose elements are decoded by OcsExceptionT's factory, so the registry lookup there picks
 * each element's subclass. toDatum qualifies the type name with an optional schema set by
 * __setSchemaName.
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
 Collection of OCS_EXCEPTION_T elements.
*/

public class OcsExceptionTblT implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "OCS_EXCEPTION_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;

  private static final OcsExceptionTblT _OcsExceptionTblTFactory = new OcsExceptionTblT();

  public static ORADataFactory getORADataFactory() { return _OcsExceptionTblTFactory; }

  /* constructors */
  public OcsExceptionTblT()
  {
    this((OcsExceptionT[])null);
  }

  public OcsExceptionTblT(OcsExceptionT[] a)
  {
    // 2002 is the value of java.sql.Types.STRUCT, the element type code; a null array gives an
    // empty-content wrapper ready for setArray.
    _array = new MutableArray(2002, a, OcsExceptionT.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // With __setSchemaName("APP") the collection is encoded as APP.OCS_EXCEPTION_TBL_T, otherwise
    // as the bare name.
    if( __schemaName != null )
      return _array.toDatum(c, __schemaName+"."+_SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  }
  private String __schemaName = null;
  public void  __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // Builds a fresh wrapper, then replaces its array with one backed by the fetched ARRAY.
    OcsExceptionTblT a = new OcsExceptionTblT();
    a._array = new MutableArray(2002, (ARRAY) d, OcsExceptionT.getORADataFactory());

    return a;
  }

  public int length() throws SQLException
  {
    return _array.length();
  }

  public int getBaseType() throws SQLException
  {
    return _array.getBaseType();
  }

  public String getBaseTypeName() throws SQLException
  {
    return _array.getBaseTypeName();
  }

  public ArrayDescriptor getDescriptor() throws SQLException
  {
    return _array.getDescriptor();
  }

  public OcsExceptionT[] getArray() throws SQLException
  {
    return (OcsExceptionT[]) _array.getObjectArray(new OcsExceptionT[_array.length()]);
  }

  public OcsExceptionT[] getArray(long index, int count) throws SQLException
  {
    // Sizes the result with sliceLength so a count that runs past the end does not leave unused
    // slots.
    return (OcsExceptionT[]) _array.getObjectArray(index, new OcsExceptionT[_array.sliceLength(index, count)]);
  }

  public void setArray(OcsExceptionT[] a) throws SQLException
  {
    _array.setObjectArray((Object[])a);
  }

  public void setArray(OcsExceptionT[] a, long index) throws SQLException
  {
    _array.setObjectArray((Object[])a, index);
  }

  public OcsExceptionT getElement(long index) throws SQLException
  {
    return (OcsExceptionT) _array.getObjectElement(index);
  }

  public void setElement(OcsExceptionT a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);
  }
}
