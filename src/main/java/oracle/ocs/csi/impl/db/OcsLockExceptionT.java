/*
 * Maps OCS_LOCK_EXCEPTION_T to an 18-attribute MutableStruct that holds only the shared exception
 * attributes, set through inherited setters. OcsLockPermissionExT extends it and appends two
 * slots, and the first 18 type codes and factories match in both. A static block registers the
 * factory instance in the inherited _map under the SQL name.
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

public class OcsLockExceptionT extends OcsET implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "OCS_LOCK_EXCEPTION_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * These are java.sql.Types codes per attribute. The ARRAY (2003) and STRUCT (2002) slots at 12,
   * 16 and 17 are exactly the ones given factories below.
   */
  private static int[] _sqlType =
  { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002 };
  private static ORADataFactory[] _factory = new ORADataFactory[18];
  static {
    _factory[12] = OcsStackT.getORADataFactory();
    _factory[16] = OcsExceptionTblT.getORADataFactory();
    _factory[17] = OcsExceptionT.getORADataFactory();
  }

  /**
   * This is declared after _sqlType and _factory so that _init_struct finds both filled when this
   * instance is built during class initialization.
   */
  protected static final OcsLockExceptionT _OcsLockExceptionTFactory = new OcsLockExceptionT();

  /* registers this factory under its SQL type name */
  static {
    _map.put(_SQL_NAME, _OcsLockExceptionTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsLockExceptionTFactory; }

  /**
   * The constructor calls this virtually, so a subclass that overrides it, such as
   * OcsLockPermissionExT, gets its own wider layout.
   */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[18], _sqlType, _factory); }

  public OcsLockExceptionT()
  {
    super();
    _init_struct(true);
  }
  public OcsLockExceptionT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, oracle.ocs.csi.impl.db.OcsStackT formattedCallStack, String action, String module, String clientIdentifier, oracle.ocs.csi.impl.db.OcsExceptionTblT nestedExceptions, oracle.ocs.csi.impl.db.OcsExceptionT nestedException) throws SQLException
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
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c,_SQL_NAME); }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsLockExceptionT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // Without a target, the call is handed to the inherited createFromFactory with this class
    // name. createExact, by contrast, always builds an OcsLockExceptionT.
    if (o == null) return createFromFactory("OcsLockExceptionT", d, sqlType);

    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {
    // Always returns a new OcsLockExceptionT whose struct reads the given STRUCT with this class's
    // 18-slot layout.
    OcsLockExceptionT r = new OcsLockExceptionT();
    r._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return r;
  }
}
