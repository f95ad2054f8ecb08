/*
 * Maps the database collection type VS_SCAN_RESULT_TBL_T onto a Java wrapper whose elements are
 * VsScanResultT objects. It holds them in a MutableArray that converts each element through
 * VsScanResultT's factory. Contents come in through create from an ARRAY, or through the array
 * constructor and the setters. toDatum turns them back into a database collection, qualified by a
 * schema name when one was set.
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

public class VsScanResultTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "VS_SCAN_RESULT_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;   
  MutableArray _array;
  /**
   * Shared instance returned by getORADataFactory; create builds a fresh wrapper each time instead
   * of reusing it.
   */
  private static final VsScanResultTblT _VsScanResultTblTFactory = new VsScanResultTblT();
  
  public static ORADataFactory getORADataFactory()
  { return _VsScanResultTblTFactory; }
  /* constructors */
  public VsScanResultTblT()
  {
    // A null element array gives a wrapper whose contents are supplied later through setArray or
    // setElement.
    this((VsScanResultT[])null);
  }

  public VsScanResultTblT(VsScanResultT[] a)
  {
    _array = new MutableArray(2002, a, VsScanResultT.getORADataFactory());
  }
  
  public Datum toDatum(Connection c) throws SQLException
  { 
    // With a schema set, the type name is qualified: "APP" gives "APP.VS_SCAN_RESULT_TBL_T";
    // otherwise the bare name is used.
    if(__schemaName != null) return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    return _array.toDatum(c, _SQL_NAME); 
  }
  private String __schemaName = null;
  public void __setSchemaName(String name) { __schemaName = name; }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    VsScanResultTblT a = new VsScanResultTblT();
    // d must be an ARRAY or the cast throws; sqlType is not consulted.
    a._array = new MutableArray(2002, (ARRAY) d, VsScanResultT.getORADataFactory());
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
  public VsScanResultT[] getArray() throws SQLException
  { 
    // The target is sized from the current length, so getObjectArray gets a VsScanResultT[]
    // exactly that long to fill.
    return (VsScanResultT[]) _array.getObjectArray(
      new VsScanResultT[_array.length()]); 
  }
  public VsScanResultT[] getArray(long index, int count) throws SQLException
  { 
    // The target is sized by sliceLength(index, count), not by count, so the result is as long as
    // that method reports for this slice.
    return (VsScanResultT[]) _array.getObjectArray(
      index, new VsScanResultT[_array.sliceLength(index, count)]); 
  }
  public void setArray(VsScanResultT[] a) throws SQLException
  { 
    _array.setObjectArray(a);
  }
  public void setArray(VsScanResultT[] a, long index) throws SQLException
  { 
    _array.setObjectArray(a, index);
  }
  public VsScanResultT getElement(long index) throws SQLException
  { 
    return (VsScanResultT) _array.getObjectElement(index);
  }
  public void setElement(VsScanResultT a, long index) throws SQLException
  { 
    _array.setObjectElement(a, index);
  }
}
