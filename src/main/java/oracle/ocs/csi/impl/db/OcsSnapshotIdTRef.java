/*
 * Wraps an Oracle REF to an OCS_SNAPSHOT_ID_T object. The shared factory builds wrappers from REF
 * datums. cast rewraps another ORAData's REF and reports any failure as SQLException. getValue
 * dereferences into an OcsSnapshotIdT, and setValue writes one back through the REF's connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsSnapshotIdTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_SNAPSHOT_ID_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;
  
  private static final OcsSnapshotIdTRef _OcsSnapshotIdTRefFactory = 
    new OcsSnapshotIdTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsSnapshotIdTRefFactory; }
  /* constructor */
  public OcsSnapshotIdTRef()
  {
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    // Each call makes a new wrapper, so the shared factory instance itself never holds a REF.
    if (d == null) return null;
    OcsSnapshotIdTRef r = new OcsSnapshotIdTRef();
    r._ref = (REF) d;
    return r;
  }
  public static OcsSnapshotIdTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { 
      return (OcsSnapshotIdTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); } 
    catch (Exception exn) 
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsSnapshotIdTRef: "+exn.toString());
    }
  }
  public OcsSnapshotIdT getValue() throws SQLException
  {
    // The fetched STRUCT goes to OcsSnapshotIdT.create, which ignores the type code passed here.
    return (OcsSnapshotIdT) OcsSnapshotIdT.getORADataFactory().create(
    _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  public void setValue(OcsSnapshotIdT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
