/*
 * Maps the database object type OCS_OBJECT_NOT_FOUND_T to a Java object that keeps its nineteen
 * attributes in a MutableStruct. The static block builds one shared instance, registers it in the
 * inherited _map under the SQL name, and returns it from getORADataFactory. The create methods
 * turn a fetched STRUCT into an instance, and toDatum turns an instance back into a STRUCT.
 * Attributes 0 to 17 go through inherited setters; only the last one, CollabId at index 18, has
 * accessors here.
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

public class OcsObjectNotFoundT extends OcsET implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME    = "OCS_OBJECT_NOT_FOUND_T";
  public static final int    _SQL_TYPECODE = 2002;

  /**
   * JDBC type code for each attribute, in the same order as the full constructor's parameters: 4
   * INTEGER, 93 TIMESTAMP, 12 VARCHAR, 2005 CLOB, 2003 ARRAY, 2002 STRUCT. For example, index 12
   * is the ARRAY FormattedCallStack and index 18 is the STRUCT CollabId.
   */
  private static int[]               _sqlType = {  4, 93, 12, 12, 12, 12, 2005,  4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 2002 };
  /**
   * Slots for scalar attributes stay null; only ARRAY and STRUCT positions get a factory, so
   * MutableStruct can build typed wrappers for nested values.
   */
  private static ORADataFactory[]    _factory = new ORADataFactory[19];
  protected static final OcsObjectNotFoundT _OcsObjectNotFoundTFactory;
  static {
    // Static initializers run in textual order, so _sqlType and _factory are already built when
    // the shared instance below is constructed. This block must stay after those declarations.
    _factory[12] = OcsStackT.getORADataFactory();  // FormattedCallStack
    _factory[16] = OcsExceptionTblT.getORADataFactory();  // NestedExceptions
    _factory[17] = OcsExceptionT.getORADataFactory();  // NestedException
    _factory[18] = OcsCollabIdT.getORADataFactory();  // CollabId
    _OcsObjectNotFoundTFactory = new OcsObjectNotFoundT();
    // The key is the SQL type name, the same string toDatum passes when converting.
    _map.put("OCS_OBJECT_NOT_FOUND_T", _OcsObjectNotFoundTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsObjectNotFoundTFactory; }

  /**
   * Creates a struct with 19 null attributes; with init false the current _struct is left
   * untouched.
   */
  @Override
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[19], _sqlType, _factory); }

  public OcsObjectNotFoundT()
  {
    super();
    _init_struct(true);
  }

  public OcsObjectNotFoundT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, OcsStackT formattedCallStack, String action, String module, String clientIdentifier, OcsExceptionTblT nestedExceptions, OcsExceptionT nestedException, OcsCollabIdT collabId)
    throws SQLException
  {
    // Each setter writes into the struct made here, so this call must come before them; the calls
    // then fill positions 0 to 18 in order.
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
    setCollabId(collabId);
  }

  @Override
  public Datum toDatum(Connection c) throws SQLException
  {
    // The connection resolves the named SQL type when the attributes are packed into an oracle
    // STRUCT.
    return _struct.toDatum(c, "OCS_OBJECT_NOT_FOUND_T");
  }
  @Override
  public ORAData create(Datum d, int sqlType)
    throws java.sql.SQLException
  { return create(null, d, sqlType); }
  /**
   * A null datum gives null. With no target, the work goes to the inherited createFromFactory
   * under this class's name. With a target, that object's struct is replaced by one read from the
   * STRUCT.
   */
  protected ORAData create(OcsObjectNotFoundT o, Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsObjectNotFoundT",d,sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Always produces this exact class by wrapping the STRUCT with the shared type and factory
   * tables; a datum that is not a STRUCT fails the cast.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType)
    throws SQLException
  {
    OcsObjectNotFoundT o;
    o = new OcsObjectNotFoundT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Index 18 is read back through the OcsCollabIdT factory set in slot 18.
   */
  public OcsCollabIdT getCollabId() throws SQLException
  {
    return (OcsCollabIdT)_struct.getAttribute(18);
  }

  public void setCollabId(OcsCollabIdT collabId) throws SQLException
  {
    _struct.setAttribute(18, collabId);
  }

}  // end of class OcsObjectNotFoundT
