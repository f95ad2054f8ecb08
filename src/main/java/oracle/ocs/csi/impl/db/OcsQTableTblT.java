/*
 * Maps the OCS_Q_TABLE_TBL_T collection type, whose elements are OcsQTableT objects, onto Java. A
 * MutableArray holds the elements: the constructors build it from a Java array, and create builds
 * it around a fetched ARRAY. The accessors read or replace the whole array, a slice or a single
 * element through it. toDatum rebuilds an ARRAY under the type name, qualified by a schema name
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

public class OcsQTableTblT implements ORAData, ORADataFactory
{
  public static final String  _SQL_NAME     = "OCS_Q_TABLE_TBL_T";
  public static final int     _SQL_TYPECODE = OracleTypes.ARRAY;
  /**
   * Every accessor delegates here; elements are converted with OcsQTableT's factory.
   */
  MutableArray                _array;
  private static final OcsQTableTblT _OcsQTableTblTFactory = new OcsQTableTblT();

  public static ORADataFactory getORADataFactory()
  { return _OcsQTableTblTFactory; }
  /* constructors */
  public OcsQTableTblT()
  { this((OcsQTableT[]) null); }
  
  /**
   * A null array is accepted, and the no-argument constructor passes null. create uses the same
   * element code and factory, so arrays built either way convert their elements alike.
   */
  public OcsQTableTblT(OcsQTableT[] a)
  { 
    _array = new MutableArray(2002, a, OcsQTableT.getORADataFactory());
  }
  public Datum toDatum(Connection c) throws SQLException
  { 
    // Example: with schema name APP the type name sent is APP.OCS_Q_TABLE_TBL_T; with no schema
    // name set, the bare name is used.
    if (__schemaName != null)
    {
      return _array.toDatum(c, __schemaName+"."+"OCS_Q_TABLE_TBL_T"); 
    }
    return _array.toDatum(c, "OCS_Q_TABLE_TBL_T"); 
  }
  
  /** __setSchemaName for array of OcsQTableT 
    * (oracle.ocs.csi.impl.db.OcsQTableT) 
    */
  private String __schemaName = null;
  /**
   * The schema name is kept per instance, and instances made by create start without one. Set it
   * again before toDatum if a qualified name is needed.
   */
  public void __setSchemaName(String sn)
  { __schemaName = sn; }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    // A new wrapper is made first, and then the empty array its constructor built is replaced by
    // one wrapping the fetched ARRAY.
    OcsQTableTblT a = new OcsQTableTblT(); 
    a._array = new MutableArray(2002, (ARRAY) d, OcsQTableT.getORADataFactory());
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
  
  /** array accessor methods **/
  public OcsQTableT[] getArray() throws SQLException
  { 
    return (OcsQTableT[]) _array.getObjectArray(
      new OcsQTableT[_array.length()]); 
  }
  /**
   * The result is sized by sliceLength(index, count), so it holds only the elements the slice
   * yields rather than always count elements.
   */
  public OcsQTableT[] getArray(long index, int count) throws SQLException
  { 
    return (OcsQTableT[]) _array.getObjectArray(
      index, new OcsQTableT[_array.sliceLength(index, count)]); 
  }
  public void setArray(OcsQTableT[] a) throws SQLException
  { 
    _array.setObjectArray(a); 
  }
  public void setArray(OcsQTableT[] a, long index) throws SQLException
  { 
    _array.setObjectArray(a, index); 
  }
  public OcsQTableT getElement(long index) throws SQLException
  { 
    return (OcsQTableT) _array.getObjectElement(index); 
  }
  public void setElement(OcsQTableT a, long index) throws SQLException
  { 
    _array.setObjectElement(a, index); 
  }
}
