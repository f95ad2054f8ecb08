/*
 * Maps the database object type OCS_OUTDATED_STATE_T to a Java object of eighteen attributes held
 * in a MutableStruct. Unlike the similar error types, it adds no attributes of its own: every
 * field is set through inherited setters. The static block registers a shared factory instance in
 * the inherited _map under the SQL name. The create methods read an instance from a STRUCT, and
 * toDatum writes one back.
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

public class OcsOutdatedStateExceptionT extends OcsET implements ORAData, ORADataFactory
{
  /**
   * This SQL name differs from the class name; toDatum and the _map key both use this string.
   */
  public static final String _SQL_NAME    = "OCS_OUTDATED_STATE_T";
  public static final int    _SQL_TYPECODE = 2002;

  /**
   * Eighteen codes, with NestedException the last at index 17: 4 INTEGER, 93 TIMESTAMP, 12
   * VARCHAR, 2005 CLOB, 2003 ARRAY, 2002 STRUCT.
   */
  private static int[]               _sqlType = { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002 };
  /**
   * Length must match _sqlType; only ARRAY and STRUCT positions 12, 16 and 17 are filled.
   */
  private static ORADataFactory[]    _factory = new ORADataFactory[18];
  protected static final OcsOutdatedStateExceptionT _OcsOutdatedStateExceptionTFactory;
  static {
    // The static arrays above are set before this block, so the shared instance sees them.
    _factory[12] = OcsStackT.getORADataFactory();  // FormattedCallStack
    _factory[16] = OcsExceptionTblT.getORADataFactory();  // NestedExceptions
    _factory[17] = OcsExceptionT.getORADataFactory();  // NestedException
    _OcsOutdatedStateExceptionTFactory = new OcsOutdatedStateExceptionT();
    _map.put("OCS_OUTDATED_STATE_T", _OcsOutdatedStateExceptionTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsOutdatedStateExceptionTFactory; }

  /**
   * Allocates 18 null attributes when init is true.
   */
  @Override
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[18], _sqlType, _factory); }

  public OcsOutdatedStateExceptionT()
  {
    super();
    _init_struct(true);
  }

  public OcsOutdatedStateExceptionT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, OcsStackT formattedCallStack, String action, String module, String clientIdentifier, OcsExceptionTblT nestedExceptions, OcsExceptionT nestedException)
    throws SQLException
  {
    // Builds the struct first because each setter stores into it; parameters fill positions 0 to
    // 17 in order.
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
  }

  @Override
  public Datum toDatum(Connection c) throws SQLException
  {
    // The type name resolved on the connection is OCS_OUTDATED_STATE_T, not the class name.
    return _struct.toDatum(c, "OCS_OUTDATED_STATE_T");
  }
  @Override
  public ORAData create(Datum d, int sqlType)
    throws java.sql.SQLException
  { return create(null, d, sqlType); }
  /**
   * Returns null on a null datum. Without a target it calls the inherited createFromFactory with
   * this class name; with one it refills that object from the STRUCT.
   */
  protected ORAData create(OcsOutdatedStateExceptionT o, Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsOutdatedStateExceptionT",d,sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Always yields this exact class wrapping the STRUCT; a non-STRUCT datum fails the cast.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType)
    throws SQLException
  {
    OcsOutdatedStateExceptionT o;
    o = new OcsOutdatedStateExceptionT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

}  // end of class OcsOutdatedStateExceptionT
