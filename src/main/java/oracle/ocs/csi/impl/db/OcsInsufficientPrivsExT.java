/*
 * Maps the database object type OCS_INSUFFICIENT_PRIVS_EX_T to a 19-attribute MutableStruct. The
 * shared exception attributes are set through inherited setters, and an entity id sits in the last
 * slot. Reads go from a STRUCT through create into a new MutableStruct typed by _sqlType and
 * _factory. Writes go back through toDatum under the SQL name, and a static block registers the
 * factory instance in the inherited _map.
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

public class OcsInsufficientPrivsExT extends OcsET implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "OCS_INSUFFICIENT_PRIVS_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * These are java.sql.Types codes, one per attribute in order. The ARRAY (2003) slots at 12 and
   * 16 and the STRUCT (2002) slots at 17 and 18 are the ones given factories below.
   */
  private static int[] _sqlType =
  { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 2002 };
  private static ORADataFactory[] _factory = new ORADataFactory[19];
  static {
    _factory[12] = OcsStackT.getORADataFactory();
    _factory[16] = OcsExceptionTblT.getORADataFactory();
    _factory[17] = OcsExceptionT.getORADataFactory();
    _factory[18] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
  }

  /**
   * This must stay below _sqlType and _factory, because its constructor reads both through
   * _init_struct while the class is being initialized.
   */
  protected static final OcsInsufficientPrivsExT _OcsInsufficientPrivsExTFactory = new OcsInsufficientPrivsExT();

  /* registers this factory under its SQL type name */
  static {
    _map.put(_SQL_NAME, _OcsInsufficientPrivsExTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsInsufficientPrivsExTFactory; }

  protected void _init_struct(boolean init) 
  { if (init) _struct = new MutableStruct(new Object[19], _sqlType, _factory); }

  public OcsInsufficientPrivsExT() 
  {
    super();
    _init_struct(true);
  }
  public OcsInsufficientPrivsExT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, oracle.ocs.csi.impl.db.OcsStackT formattedCallStack, String action, String module, String clientIdentifier, oracle.ocs.csi.impl.db.OcsExceptionTblT nestedExceptions, oracle.ocs.csi.impl.db.OcsExceptionT nestedException, oracle.ocs.csi.impl.db.OcsCollabIdT entityId) throws SQLException
  {
    super();
    // The struct must exist before the setters run, since setEntityId writes into _struct.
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
    this.setEntityId(entityId);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c,_SQL_NAME); }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException 
  { return create(null, d, sqlType); }
  /**
   * A null datum gives null, not an empty object. With no target, a new instance is built and its
   * default struct is replaced by one over the STRUCT; sqlType is not read.
   */
  protected ORAData create(OcsInsufficientPrivsExT o, Datum d, int sqlType) throws SQLException 
  { 
    if (d == null) return null;
    if (o == null) o = new OcsInsufficientPrivsExT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  /**
   * This takes the same path as the public create, so it always returns a new
   * OcsInsufficientPrivsExT.
   */
  protected ORAData createExact(Datum d, int sqlType) throws SQLException 
  { 
    return create(null, d, sqlType); 
  }
  /**
   * Slot 18 is decoded by the OcsCollabIdT factory at _factory[18].
   */
  public OcsCollabIdT getEntityId() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(18);
  }
  public void setEntityId(OcsCollabIdT entityId) throws SQLException
  {
    _struct.setAttribute(18, entityId);
  }
}
