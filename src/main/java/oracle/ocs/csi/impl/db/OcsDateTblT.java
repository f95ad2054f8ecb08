/*
 * Wraps a database collection of date-time values for JDBC. The shared factory's create wraps an
 * ARRAY read from the database in a new instance. toDatum turns an instance back into an ARRAY
 * under the type name, which is schema-qualified once __setSchemaName has been called. Every
 * element access goes through the one MutableArray in _array.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class OcsDateTblT 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_DATE_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;
  
  MutableArray _array;

  private static final OcsDateTblT _OcsDateTblTFactory = new OcsDateTblT();
  
  public static ORADataFactory
  getORADataFactory()
  { return _OcsDateTblTFactory; }
  /* constructors */
  public OcsDateTblT()
  {
    this((Timestamp [])null);
  }
  public OcsDateTblT(Timestamp[] a)
  {
    _array = new MutableArray(91, a, null);
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    // With schema name APP the type name is APP.OCS_DATE_TBL_T; while the schema name is null the
    // bare name is used.
    return _array.toDatum(c, __schemaName == null ?   _SQL_NAME :  __schemaName + "." + _SQL_NAME);
  }
  
  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // The new instance starts with a null schema name even if one was set on the factory, and its
    // placeholder array is replaced on the next line.
    OcsDateTblT a =  new OcsDateTblT();
    a._array = new MutableArray(91, (ARRAY) d, null);
    return  a;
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
  public Date[] getDateArray() throws SQLException
  {
    Timestamp[] t = getArray();
    // A null array yields null rather than an empty one.
    if (t == null) return null;
    Date[] d = new Date[t.length];
    // Each element keeps its milliseconds and nulls stay in place, so elements [t1, null, t2] give
    // three dates with null in the middle.
    for (int i = 0; i < t.length; i++)
      d[i] = (t[i] == null) ? null : new Date(t[i].getTime());
    return d;
  }
  
  public Timestamp[] getArray() throws SQLException
  {
    return (Timestamp[])_array.getObjectArray();
  }
  public Timestamp[] getArray(long index, int count) throws SQLException
  {
    return (Timestamp[])_array.getObjectArray(index, count);
  }
  public void setArray(Timestamp[] a) throws SQLException
  {
    _array.setObjectArray(a);

  }
  public void setArray(Timestamp[] a, long index) throws SQLException
  {
    _array.setObjectArray(a, index);

  }
  public Timestamp getElement(long index) throws SQLException
  {
    return (Timestamp)_array.getObjectElement(index);
  }
  public void setElement(Timestamp a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);

  }
}
