/*
 * Wraps an OCS_Q_EXPR_T collection in a MutableArray so it can be written to and read from the
 * database as ORAData. Each element is converted through the OcsQExprT factory. An instance comes
 * from a constructor or from create on the shared factory. toDatum turns it back into a driver
 * ARRAY under either the bare or the schema-qualified type name.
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

public class OcsQExprTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_EXPR_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;
  
  MutableArray _array;
  
  private static final OcsQExprTblT _OcsQExprTblTFactory = new OcsQExprTblT();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQExprTblTFactory; }
  
  /* constructors */
  public OcsQExprTblT()
  { this((OcsQExprT[])null); }
  
  public OcsQExprTblT(OcsQExprT[] a)
  { _array = new MutableArray(2002, a, OcsQExprT.getORADataFactory()); }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // After __setSchemaName("APP"), the type name passed becomes APP.OCS_Q_EXPR_TBL_T; while no
    // schema is set, the bare OCS_Q_EXPR_TBL_T is passed.
    if (__schemaName != null) return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    else return _array.toDatum(c, _SQL_NAME);
  }
  
  /**
   * Optional schema prefix, read only by toDatum; null means the bare type name is used.
   */
  private String __schemaName=null;
  
  public void __setSchemaName(String sn)
  { this.__schemaName = sn; }
  
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQExprTblT a = new OcsQExprTblT();
    // Replaces the empty array built by the no-argument constructor with one wrapping the driver
    // ARRAY. A Datum that is not an ARRAY throws ClassCastException here.
    a._array = new MutableArray(2002, (ARRAY)d, OcsQExprT.getORADataFactory());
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
  public OcsQExprT[] getArray() throws SQLException
  { return (OcsQExprT[]) _array.getObjectArray(new OcsQExprT[_array.length()]); }
  
  /**
   * The result array is sized by sliceLength(index, count), so its length matches what
   * MutableArray reports for that slice rather than count itself.
   */
  public OcsQExprT[] getArray(long index, int count) throws SQLException
  { return (OcsQExprT[]) _array.getObjectArray(index, new OcsQExprT[_array.sliceLength(index, count)]); }
  
  public void setArray(OcsQExprT[] a) throws SQLException
  { _array.setObjectArray(a); }
  
  public void setArray(OcsQExprT[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }
  
  public OcsQExprT getElement(long index) throws SQLException
  { return (OcsQExprT) _array.getObjectElement(index); }
  
  public void setElement(OcsQExprT a, long index) throws SQLException
  { _array.setObjectElement(a, index); }
  
}
