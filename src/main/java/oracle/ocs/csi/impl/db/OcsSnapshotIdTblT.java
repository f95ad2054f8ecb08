/*
 * Maps the collection type OCS_SNAPSHOT_ID_TBL_T to an array of OcsSnapshotIdT elements held in a
 * MutableArray. Each element is a STRUCT (code 2002) converted by the OcsSnapshotIdT factory.
 * create wraps a fetched ARRAY, the accessors read and write elements or slices, and toDatum sends
 * the collection back, prefixed by a schema name if one was set.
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

public class OcsSnapshotIdTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_SNAPSHOT_ID_TBL_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;    

  MutableArray _array;
  
  private static final OcsSnapshotIdTblT _OcsSnapshotIdTblTFactory = 
    new OcsSnapshotIdTblT();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsSnapshotIdTblTFactory; }
  
  /* constructors */
  public OcsSnapshotIdTblT()
  { 
    // Delegates with no elements so both constructors share the same array setup.
    this((OcsSnapshotIdT[])null);
  }
  public OcsSnapshotIdTblT(OcsSnapshotIdT[] a)
  { 
    _array = new MutableArray(2002, a, OcsSnapshotIdT.getORADataFactory());
  }
  
  public Datum toDatum(Connection c) throws SQLException
  { 
    // The schema prefix applies only to the collection type name; elements keep their own
    // unqualified type name.
    if(__schemaName != null)
      return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    else
      return _array.toDatum(c, _SQL_NAME);
  }

  /**
   * Not set by create, so a table read from the database and sent back stays unqualified unless
   * __setSchemaName is called.
   */
  private String __schemaName = null;

  public void __setSchemaName(String schemaName)
  {
    __schemaName = schemaName;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    // A default instance is built first and its empty array is then replaced by one wrapping the
    // ARRAY datum.
    OcsSnapshotIdTblT a = new OcsSnapshotIdTblT();
    a._array = new MutableArray(2002, (ARRAY) d, OcsSnapshotIdT.getORADataFactory());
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
  public OcsSnapshotIdT[] getArray() throws SQLException
  { 
    return (OcsSnapshotIdT[]) _array.getObjectArray(
      new OcsSnapshotIdT[_array.length()]); }
  
  public OcsSnapshotIdT[] getArray(long index, int count) throws SQLException
  { 
    // The result is sized by sliceLength for the given start and count, so it may hold fewer than
    // count elements near the end.
    return (OcsSnapshotIdT[]) _array.getObjectArray(
      index, new OcsSnapshotIdT[_array.sliceLength(index, count)]); }
  
  public void setArray(OcsSnapshotIdT[] a) throws SQLException
  { _array.setObjectArray(a); }

  public void setArray(OcsSnapshotIdT[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }
  
  public OcsSnapshotIdT getElement(long index) throws SQLException
  { return (OcsSnapshotIdT) _array.getObjectElement(index); }
  
  public void setElement(OcsSnapshotIdT a, long index) throws SQLException
  { _array.setObjectElement(a, index); }
}
