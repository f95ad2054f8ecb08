/*
 * Maps the database object type OCS_OPT_LOCKING_EX_T to a Java object holding nineteen attributes
 * in a MutableStruct. A static block creates the single factory instance and registers it in the
 * inherited _map keyed by the SQL name. create and createExact build instances from fetched
 * STRUCTs, and toDatum packs an instance back into a STRUCT of this type. The first eighteen
 * attributes use inherited setters; SnapshotId at index 18 is the only attribute with accessors
 * here.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsOptLockingExT extends OcsET implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME    = "OCS_OPT_LOCKING_EX_T";
  public static final int    _SQL_TYPECODE = 2002;

  /**
   * Per-position JDBC codes: 4 INTEGER, 93 TIMESTAMP, 12 VARCHAR, 2005 CLOB, 2003 ARRAY, 2002
   * STRUCT. Position 16 is the NestedExceptions ARRAY and position 18 is the SnapshotId STRUCT.
   */
  private static int[]               _sqlType = {  4, 93, 12, 12, 12, 12, 2005,  4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 2002 };
  /**
   * Only positions 12, 16, 17 and 18 get factories, because those hold ARRAY or STRUCT values; the
   * rest stay null.
   */
  private static ORADataFactory[]    _factory = new ORADataFactory[19];
  protected static final OcsOptLockingExT _OcsOptLockingExTFactory;
  static {
    // The arrays are declared above, so they are initialized before this block runs and before the
    // shared instance is built.
    _factory[12] = OcsStackT.getORADataFactory();  // FormattedCallStack
    _factory[16] = OcsExceptionTblT.getORADataFactory();  // NestedExceptions
    _factory[17] = OcsExceptionT.getORADataFactory();  // NestedException
    _factory[18] = OcsSnapshotIdT.getORADataFactory();  // SnapshotId
    _OcsOptLockingExTFactory = new OcsOptLockingExT();
    // Uses the same SQL name string that toDatum sends to the database.
    _map.put("OCS_OPT_LOCKING_EX_T", _OcsOptLockingExTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsOptLockingExTFactory; }

  /**
   * With init true, starts from 19 null attributes; with false, keeps the existing struct.
   */
  @Override
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[19], _sqlType, _factory); }

  public OcsOptLockingExT()
  {
    super();
    _init_struct(true);
  }

  public OcsOptLockingExT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, OcsStackT formattedCallStack, String action, String module, String clientIdentifier, OcsExceptionTblT nestedExceptions, OcsExceptionT nestedException, OcsSnapshotIdT snapshotId)
    throws SQLException
  {
    // This must run before the setters because they all write into the struct it creates;
    // parameter order matches positions 0 to 18.
    _init_struct(true);
    setECode(eCode);
    setETimestamp(eTimestamp);
    setEName(eName);
    setEErrm(eErrm);
    setECategory(eCategory);
    setESeverity(eSeverity);
    setEMeta(eMeta);
    setSqlCode(sqlCode);
    setSqlErrm(sqlErrm);
    setSqlText(sqlText);
    setErrorStack(errorStack);
    setCallStack(callStack);
    setFormattedCallStack(formattedCallStack);
    setAction(action);
    setModule(module);
    setClientIdentifier(clientIdentifier);
    setNestedExceptions(nestedExceptions);
    setNestedException(nestedException);
    setSnapshotId(snapshotId);
  }

  @Override
  public Datum toDatum(Connection c) throws SQLException
  {
    // Converts the attributes to an oracle STRUCT named OCS_OPT_LOCKING_EX_T, resolved on the
    // given connection.
    return _struct.toDatum(c, "OCS_OPT_LOCKING_EX_T");
  }
  @Override
  public ORAData create(Datum d, int sqlType)
    throws java.sql.SQLException
  { return create(null, d, sqlType); }
  /**
   * A null datum returns null. A null target defers to the inherited createFromFactory with this
   * class name; otherwise the given object's struct is rebuilt from the STRUCT and that object is
   * returned.
   */
  protected ORAData create(OcsOptLockingExT o, Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsOptLockingExT",d,sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Always builds a fresh OcsOptLockingExT around the STRUCT; a non-STRUCT datum throws on the
   * cast.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType)
    throws SQLException
  {
    OcsOptLockingExT o;
    o = new OcsOptLockingExT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Read through the OcsSnapshotIdT factory in slot 18.
   */
  public OcsSnapshotIdT getSnapshotId() throws SQLException
  {
    return (OcsSnapshotIdT)_struct.getAttribute(18);
  }

  public void setSnapshotId(OcsSnapshotIdT snapshotId) throws SQLException
  {
    _struct.setAttribute(18, snapshotId);
  }

}  // end of class OcsOptLockingExT
