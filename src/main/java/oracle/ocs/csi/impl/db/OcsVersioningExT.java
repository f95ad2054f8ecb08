/*
 * Maps the object type OCS_VERSIONING_EX_T as a subclass of OcsET with nineteen slots that hold
 * exception details plus a versionable id. Static arrays give each slot its JDBC type code and,
 * for nested types, the factory that builds the Java object. The shared factory instance is
 * registered under the SQL type name in the inherited _map. create builds from a datum through
 * createFromFactory unless an existing instance is given, and createExact always builds this class
 * directly.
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

public class OcsVersioningExT extends OcsET implements ORAData, ORADataFactory {

  public static final String _SQL_NAME = "OCS_VERSIONING_EX_T";

  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * One JDBC code per slot, in attribute order: 4 INTEGER, 93 TIMESTAMP, 12 VARCHAR, 2005 CLOB,
   * 2003 ARRAY, 2002 STRUCT. The count of 19 must match _factory and the slots allocated in
   * _init_struct.
   */
  private static int[] _sqlType =  { 4,93,12,12,12,12,2005,4,12,2005,12,12,2003,12,12,12,2003,2002,2002 };

  private static ORADataFactory[] _factory = new ORADataFactory[19];

  /**
   * Only the slots with ARRAY or STRUCT codes get a factory: 12 and 16 are collections and 17 and
   * 18 are objects. Every other entry stays null because it holds a scalar.
   */
  static 
  {
    _factory[12] = OcsStackT.getORADataFactory();
    _factory[16] = OcsExceptionTblT.getORADataFactory();
    _factory[17] = OcsExceptionT.getORADataFactory();
    _factory[18] = OcsCollabIdT.getORADataFactory();
  }

  protected static final OcsVersioningExT _OcsVersioningExTFactory =
    new OcsVersioningExT();
    
  /**
   * Comes after the factory field in the source, so the instance registered under
   * "OCS_VERSIONING_EX_T" is already built.
   */
  static
  {
    _map.put("OCS_VERSIONING_EX_T", _OcsVersioningExTFactory);
  }
  
  public static ORADataFactory getORADataFactory() {
    return _OcsVersioningExTFactory;
  }

  protected void _init_struct(boolean init) {
    if (init)
      _struct = new MutableStruct(new Object[19], _sqlType, _factory);
  }

  public OcsVersioningExT() {
    _init_struct(true);
  }

  /**
   * Fills all nineteen slots in attribute order. Only setVersionableId, for slot 18, is declared
   * here; the other setters come from OcsET.
   */
  public OcsVersioningExT(Integer eCode, Timestamp eTimestamp, String eName,
                          String eErrm, String eCategory, String eSeverity,
                          CLOB eMeta, Integer sqlCode, String sqlErrm,
                          CLOB sqlText, String errorStack, String callStack,
                          OcsStackT formattedCallStack, String action,
                          String module, String clientIdentifier,
                          OcsExceptionTblT nestedExceptions,
                          OcsExceptionT nestedException,
                          OcsCollabIdT versionableId) throws SQLException {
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
    setVersionableId(versionableId);
  }

  /* ORAData interface */
  @Override
  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c, _SQL_NAME);
  }

  /* ORADataFactory interface */
  @Override
  public ORAData create(Datum d, int sqlType) throws SQLException {
    return create(null, d, sqlType);
  }

  protected ORAData create(OcsVersioningExT o, Datum d, int sqlType)
    throws SQLException {
    // A null datum gives null. With no instance given, creation is passed to the inherited
    // createFromFactory under the name "OcsVersioningExT"; with one given, that instance is
    // refilled from the STRUCT.
    if (d == null) return null;
    if (o == null)
      return createFromFactory("OcsVersioningExT", d, sqlType);
    else
    {
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
      return o;
    }
  }
  
  /**
   * Always builds an OcsVersioningExT directly from the STRUCT, with no lookup, using this class's
   * slot types and factories.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType)
    throws SQLException {
    OcsVersioningExT o = new OcsVersioningExT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Slot 18 is a STRUCT, so getAttribute returns the object that the OcsCollabIdT factory
   * registered for that slot built.
   */
  public OcsCollabIdT getVersionableId() throws SQLException {
    return (OcsCollabIdT)_struct.getAttribute(18);
  }

  public void setVersionableId(OcsCollabIdT versionableId) throws SQLException {
    _struct.setAttribute(18, versionableId);
  }
}
