/*
 * Maps OCS_LOCK_PERMISSION_EX_T to a 20-attribute MutableStruct. It keeps the 18 attributes of
 * OcsLockExceptionT in the same slots, then adds a lockable id at 18 and an actor id at 19, both
 * OcsCollabIdT structs. It overrides the parent's _init_struct, toDatum and create so each path
 * uses this wider layout and SQL name, and it registers its own factory in the inherited _map.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsLockPermissionExT extends OcsLockExceptionT implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "OCS_LOCK_PERMISSION_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Slots 0 to 17 match the parent's codes, followed by two STRUCT (2002) slots for the ids; both
   * id slots use the same OcsCollabIdT factory.
   */
  private static int[] _sqlType =
  { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 2002, 2002 };
  private static ORADataFactory[] _factory = new ORADataFactory[20];
  static {
    _factory[12] = OcsStackT.getORADataFactory();
    _factory[16] = OcsExceptionTblT.getORADataFactory();
    _factory[17] = OcsExceptionT.getORADataFactory();
    _factory[18] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    _factory[19] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
  }

  /**
   * This must stay below _sqlType and _factory, which its constructor reads through _init_struct.
   */
  protected static final OcsLockPermissionExT _OcsLockPermissionExTFactory = new OcsLockPermissionExT();

  /* registers this factory under its SQL type name */
  static {
    _map.put(_SQL_NAME, _OcsLockPermissionExTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsLockPermissionExTFactory; }

  protected void _init_struct(boolean init) 
  { if (init) _struct = new MutableStruct(new Object[20], _sqlType, _factory); }

  public OcsLockPermissionExT() 
  {
    // The parent constructor already calls this class's _init_struct override, so a 20-slot struct
    // exists by now; the next line replaces it with another empty 20-slot struct.
    super();
    _init_struct(true);
  }
  public OcsLockPermissionExT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, oracle.ocs.csi.impl.db.OcsStackT formattedCallStack, String action, String module, String clientIdentifier, oracle.ocs.csi.impl.db.OcsExceptionTblT nestedExceptions, oracle.ocs.csi.impl.db.OcsExceptionT nestedException, oracle.ocs.csi.impl.db.OcsCollabIdT lockableId, oracle.ocs.csi.impl.db.OcsCollabIdT actorId) throws SQLException
  {
    super();
    this._init_struct(true);
    this.setECode(eCode);
    this.setETimestamp(eTimestamp);
    this.setEName(eName);
    this.setEErrm(eErrm);
    this.setECategory(eCategory);
    this.setESeverity(eSeverity);
    this.setEMeta(eMeta);
    this.setSqlCode(sqlCode);
    this.setSqlErrm(sqlErrm);
    this.setSqlText(sqlText);
    this.setErrorStack(errorStack);
    this.setCallStack(callStack);
    this.setFormattedCallStack(formattedCallStack);
    this.setAction(action);
    this.setModule(module);
    this.setClientIdentifier(clientIdentifier);
    this.setNestedExceptions(nestedExceptions);
    this.setNestedException(nestedException);
    // lockableId and actorId are both OcsCollabIdT and go into slots 18 and 19, so passing them in
    // swapped order is not caught by the compiler.
    this.setLockableId(lockableId);
    this.setActorId(actorId);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c,_SQL_NAME); }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsLockPermissionExT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // Without a target, the call goes to the inherited createFromFactory with this class name.
    // With a target, its struct is rebuilt over the STRUCT with the 20-slot layout.
    if (o == null) return createFromFactory("OcsLockPermissionExT", d, sqlType);

    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {
    OcsLockPermissionExT r = new OcsLockPermissionExT();
    r._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return r;
  }
  public OcsCollabIdT getLockableId() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(18);
  }
  public void setLockableId(OcsCollabIdT lockableId) throws SQLException
  {
    _struct.setAttribute(18, lockableId);
  }
  public OcsCollabIdT getActorId() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(19);
  }
  public void setActorId(OcsCollabIdT actorId) throws SQLException
  {
    _struct.setAttribute(19, actorId);
  }
}
