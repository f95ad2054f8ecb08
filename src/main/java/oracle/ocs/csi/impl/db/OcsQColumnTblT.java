/*
 * Maps the OCS_Q_COLUMN_TBL_T collection to Java as an array of OcsQColumnT elements held in a
 * MutableArray, whose element type code is 2002 (STRUCT). create wraps an incoming ARRAY datum and
 * uses OcsQColumnT's factory to decode the elements. The accessors read and write through that
 * same MutableArray. toDatum rebuilds the collection under the type name, qualified by a schema
 * when one has been set.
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

public class OcsQColumnTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_COLUMN_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;
  
  MutableArray _array;
  
  private static final OcsQColumnTblT _OcsQColumnTblTFactory = new OcsQColumnTblT();
  
  public static ORADataFactory getORADataFactory()
  {
    return _OcsQColumnTblTFactory;
  }
  /* constructors */
  public OcsQColumnTblT()
  {
    // Starts with no element array; the contents come later from setArray, setElement or create.
    this((OcsQColumnT[])null);
  }
  public OcsQColumnTblT(OcsQColumnT[] a)
  {
    _array = new MutableArray(2002, a, OcsQColumnT.getORADataFactory());
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    // With schema name S, the type is named S.OCS_Q_COLUMN_TBL_T; otherwise the bare _SQL_NAME is
    // passed.
    if (__schemaName != null) return _array.toDatum(c, __schemaName+"."+_SQL_NAME);
    return _array.toDatum(c, _SQL_NAME);
  }
  private String __schemaName = null;
  public void __setSchemaName(String schemaName) { __schemaName = schemaName;}
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // The new instance starts with __schemaName null, so a schema set on the factory instance does
    // not carry over to it.
    OcsQColumnTblT a = new OcsQColumnTblT();
    a._array = new MutableArray(2002, (ARRAY)d, OcsQColumnT.getORADataFactory());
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
  
  /* array accessor methods */
  public OcsQColumnT[] getArray() throws SQLException
  {
    return (OcsQColumnT[]) _array.getObjectArray(
      new OcsQColumnT[_array.length()]);
  }
  
  public OcsQColumnT[] getArray(long index, int count) throws SQLException
  {
    // The result array is sized by sliceLength(index, count) rather than by count, so
    // MutableArray's slice length decides how many elements come back.
    return (OcsQColumnT[]) _array.getObjectArray(
      index, new OcsQColumnT[_array.sliceLength(index, count)]);
  }
  
  public void setArray(OcsQColumnT[] a) throws SQLException
  {
    _array.setObjectArray(a);
  }
  
  public void setArray(OcsQColumnT[] a, long index) throws SQLException
  {
    _array.setObjectArray(a, index);
  }
  
  public OcsQColumnT getElement(long index) throws SQLException
  {
    return (OcsQColumnT) _array.getObjectElement(index);
  }
  
  public void setElement(OcsQColumnT a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);
  }
  
}
