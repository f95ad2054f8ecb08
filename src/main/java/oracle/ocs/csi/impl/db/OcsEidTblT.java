/*
 * Wraps a database collection whose elements are byte arrays, given in Java as byte[][]. The
 * shared factory's create wraps an ARRAY read from the database. toDatum turns an instance back
 * into an ARRAY named OCS_EID_TBL_T, prefixed by the schema set through __setSchemaName when there
 * is one. Only the length and type details of the collection are exposed.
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

public class OcsEidTblT 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_EID_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;
  
  MutableArray _array;

  private static final OcsEidTblT _OcsEidTblTFactory = new OcsEidTblT();
  
  public static ORADataFactory
  getORADataFactory()
  { return _OcsEidTblTFactory; }
  /* constructors */
  public OcsEidTblT()
  {
    this((byte[][])null);
  }
  public OcsEidTblT(byte[][] a)
  {
    _array = new MutableArray(-2, a, null);
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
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
    OcsEidTblT a =  new OcsEidTblT();
    // Uses the same base type code as the constructor, and the new instance has a null schema
    // name.
    a._array = new MutableArray(-2, (ARRAY) d, null);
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
  
}
