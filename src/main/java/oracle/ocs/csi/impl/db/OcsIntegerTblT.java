/*
 * Represents the collection OCS_INTEGER_TBL_T as a MutableArray of BigDecimal elements. It is read
 * from an ARRAY through create and written back through toDatum, optionally under a
 * schema-qualified type name. The accessors delegate to the array and cast its object arrays to
 * BigDecimal.
 */
package oracle.ocs.csi.impl.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class OcsIntegerTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_INTEGER_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;

  private static final OcsIntegerTblT _OcsIntegerTblTFactory = new OcsIntegerTblT();

  public static ORADataFactory getORADataFactory()
  { return _OcsIntegerTblTFactory; }
  /* constructors */
  public OcsIntegerTblT()
  {
    this((BigDecimal[])null);
  }

  public OcsIntegerTblT(BigDecimal[] a)
  {
    // The same leading 2 and null element factory are used here and in create, so arrays built in
    // Java and arrays read from the database are set up alike. A null argument gives the
    // no-argument state.
    _array = new MutableArray(2, a, null);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // With schema APP set, the type is resolved as APP.OCS_INTEGER_TBL_T; without a schema, the
    // bare name is used.
    if (__schemaName != null)
      return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    return _array.toDatum(c, _SQL_NAME);
  }

  private String __schemaName = null;
  public void __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // The new instance carries no schema name, so converting it back uses the unqualified type
    // name; sqlType is not read.
    OcsIntegerTblT a = new OcsIntegerTblT();
    a._array = new MutableArray(2, (ARRAY) d, null);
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
  public BigDecimal[] getArray() throws SQLException
  { return (BigDecimal[]) _array.getObjectArray(); }

  public BigDecimal[] getArray(long index, int count) throws SQLException
  { return (BigDecimal[]) _array.getObjectArray(index, count); }

  public void setArray(BigDecimal[] a) throws SQLException
  { _array.setObjectArray(a); }

  public void setArray(BigDecimal[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }

  public BigDecimal getElement(long index) throws SQLException
  { return (BigDecimal) _array.getObjectElement(index); }

  public void setElement(BigDecimal a, long index) throws SQLException
  { _array.setObjectElement(a, index); }

}
