/*
 * Maps OCS_EXCEPTION_T, a 16-attribute database object type, and acts as the shared decoder for
 * the exception types registered in _map. Decoding a fetched STRUCT reads its runtime SQL type
 * name and looks up the prototype registered for that name. The lookup falls back to the name
 * without its schema prefix, and the prototype's createExact builds the instance. A subtype
 * thereby comes back as its own Java subclass. The registry is filled lazily by the synchronized
 * init on the first decode.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsExceptionT implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "OCS_EXCEPTION_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  protected MutableStruct _struct;
  
  /**
   * Type codes by attribute position: CLOB at 6 and 9, the ARRAY call stack at 12, and scalars
   * elsewhere. The order must match the database type because access is by index.
   */
  private static int[] _sqlType =  { Types.INTEGER,Types.TIMESTAMP,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.CLOB,Types.INTEGER,Types.VARCHAR,Types.CLOB,Types.VARCHAR,Types.VARCHAR,OracleTypes.ARRAY,Types.VARCHAR,Types.VARCHAR,Types.VARCHAR };
  /**
   * Only position 12 needs a factory, to decode the ARRAY into OcsStackT; every other slot stays
   * null.
   */
  private static ORADataFactory[] _factory = new ORADataFactory[16];
  protected static final OcsExceptionT _OcsExceptionTFactory;
  public static ORADataFactory getORADataFactory() { return _OcsExceptionTFactory; } 
  static {
    _factory[12] = OcsStackT.getORADataFactory();
    _OcsExceptionTFactory = new OcsExceptionT();
  }

  /**
   * One static registry from SQL type name to prototype, shared with subclasses. Its values are
   * cast to OcsExceptionT on lookup, so every registered factory must be this class or a subclass.
   */
  static protected Hashtable<String, ORADataFactory> _map = new Hashtable<String, ORADataFactory>();
  static protected boolean _initialized = false;
  
  /**
   Add mapping to the factory list.  This method will initialize the 
   factory list first time you call it. 
   */
  static synchronized protected void init() {

    // The flag makes the registry fill run only once. Later calls only take the lock and return.
    if(!_initialized) {
      _initialized=true;
      _map.put(_SQL_NAME, getORADataFactory());
      _map.put("OCS_E_T", OcsET.getORADataFactory());
      _map.put("OCS_VERSIONING_EX_T", OcsVersioningExT.getORADataFactory());
      _map.put("OCS_CANT_DELETE_LAST_VERS_EX_T", OcsCantDeleteLastVersExT.getORADataFactory());
      _map.put("OCS_ART_NOT_CHECKED_OUT_EX_T", OcsArtNotCheckedOutExT.getORADataFactory());
      _map.put("OCS_ART_NOT_VERSIONED_EX_T", OcsArtNotVersionedExT.getORADataFactory());
      _map.put("OCS_LOCK_EXCEPTION_T", OcsLockExceptionT.getORADataFactory());
      _map.put("OCS_LOCK_PERMISSION_EX_T", OcsLockPermissionExT.getORADataFactory());
      _map.put("OCS_DUPLICATE_LOCK_EX_T", OcsDuplicateLockExT.getORADataFactory());
      _map.put("OCS_OUTDATED_STATE_T", OcsOutdatedStateExceptionT.getORADataFactory());
      // OCS_ERROR_CODE_T has no subclass here and decodes as a plain OcsExceptionT.
      _map.put("OCS_ERROR_CODE_T", getORADataFactory());
      _map.put("OCS_OBJECT_NOT_FOUND_T", OcsObjectNotFoundT.getORADataFactory());
      _map.put("OCS_INSUFFICIENT_PRIVS_EX_T", OcsInsufficientPrivsExT.getORADataFactory());
      _map.put("OCS_RESOURCE_BUSY_EX_T", OcsResourceBusyExT.getORADataFactory());
      _map.put("WS_QUOTA_OVERFLOW_T", WsQuotaOverflowExT.getORADataFactory());
      _map.put("OCS_CONFIGURATION_EX_T", OcsConfigurationExT.getORADataFactory());
      _map.put("OCS_OPT_LOCKING_EX_T", OcsOptLockingExT.getORADataFactory());
      _map.put("OCS_RECORDIZED_ENTITY_EX_T", OcsRecordizedEntityExT.getORADataFactory());
      _map.put("ECA_EVENT_EXCEPTION_T", EcaEventExceptionT.getORADataFactory());
      _map.put("WS_CONTAINER_NOT_EMPTY_T", WsContainerNotEmptyT.getORADataFactory());
    }
  }

  protected void _init_struct(boolean init)
  {
    if (init) _struct = new MutableStruct(new Object[16],_sqlType,_factory);
  }
  /**
   * Protected, so new objects come only from subclasses, same-package code, or the decode path.
   */
  protected OcsExceptionT()
  {
    
    _init_struct(true);
  }
  /**
   * Sets all 16 attributes in position order on a fresh struct; a failing setter aborts
   * construction with SQLException.
   */
  protected OcsExceptionT(
    Integer eCode, 
    java.sql.Timestamp eTimestamp, 
    String eName, 
    String eErrm, 
    String eCategory, 
    String eSeverity, 
    CLOB eMeta, 
    Integer sqlCode, 
    String sqlErrm, 
    CLOB sqlText, 
    String errorStack, 
    String callStack, 
    OcsStackT formattedCallStack, 
    String action, 
    String module, 
    String clientIdentifier
  ) throws SQLException
  {

    super();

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
    
  }
  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c,_SQL_NAME);
  }
  public ORAData create(Datum d,int sqlType) throws SQLException
  {
    return create(null,d,sqlType);
  }
  /**
   * Same shape as the entity type: a null datum gives null, a null target goes through the
   * registry lookup, and otherwise the given object's struct is replaced.
   */
  protected ORAData create(OcsExceptionT o,Datum d,int sqlType) throws SQLException 
  {
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsExceptionT",d,sqlType);
    o._struct = new MutableStruct((STRUCT) d,_sqlType,_factory);
    return o;
  }
  
  protected ORAData createExact(Datum d,int sqlType) throws SQLException {
    OcsExceptionT o = new OcsExceptionT();
    o._struct = new MutableStruct((STRUCT) d,_sqlType,_factory);
    return o;
  }
  
  protected ORAData createFromFactory(String defaultType, Datum d, int sqlType) throws SQLException
  {
    // The datum must be a STRUCT; its SQL type name, possibly schema-qualified, selects the
    // subclass.
    String sqlname = ((STRUCT) d).getSQLTypeName();
    int n;
    
    // Runs before the lookup so the registry is populated on first use.
    init();
    
    OcsExceptionT o = (OcsExceptionT) _map.get(sqlname);
    if(o == null) {
      // Schema-qualified fallback: for OWNER.OCS_E_T the dot is at index 5, so substring(6) gives
      // OCS_E_T. The factory found is cached under the full name so later lookups hit directly.
      if ((n=sqlname.indexOf(".")) >= 0) {
        o = (OcsExceptionT) _map.get(sqlname.substring(n+1));
        if(o != null)
          _map.put(sqlname, o);
      }
    }
    // An unregistered type name fails here rather than being decoded as the base type.
    if(o == null)
      throw new SQLException("Unable to convert a "+sqlname+" to a "+defaultType+" or a subclass of "+defaultType);

    // Delegates to the found prototype's createExact, so a subclass builds an instance of itself.
    return o.createExact(d, sqlType);
  }
  public Integer getECode() throws SQLException
  {
    return (Integer) _struct.getAttribute(0);
  }
  
  public void setECode(Integer c) throws SQLException
  {
    _struct.setAttribute(0,c);
  }
  public java.sql.Timestamp getETimestamp() throws SQLException
  {
    // Unlike the entity timestamps, this one is read as the driver returns it, with no
    // TimeZoneUtil conversion.
    return (java.sql.Timestamp) _struct.getAttribute(1);
  }
  
  public void setETimestamp(java.sql.Timestamp c) throws SQLException
  {
    _struct.setAttribute(1,c);
  }
  public String getEName() throws SQLException
  {
    return (String) _struct.getAttribute(2);
  }
  
  public void setEName(String c) throws SQLException
  {
    _struct.setAttribute(2,c);
  }
  public String getEErrm() throws SQLException
  {
    return (String) _struct.getAttribute(3);
  }
  
  public void setEErrm(String c) throws SQLException
  {
    _struct.setAttribute(3,c);
  }
  public String getECategory() throws SQLException
  {
    return (String) _struct.getAttribute(4);
  }
  
  public void setECategory(String c) throws SQLException
  {
    _struct.setAttribute(4,c);
  }
  public String getESeverity() throws SQLException
  {
    return (String) _struct.getAttribute(5);
  }
  
  public void setESeverity(String c) throws SQLException
  {
    _struct.setAttribute(5,c);
  }
  public CLOB getEMeta() throws SQLException
  {
    // The CLOB attributes use the Oracle attribute accessors so the value stays an
    // oracle.sql.CLOB.
    return (CLOB) _struct.getOracleAttribute(6);
  }
  
  public void setEMeta(CLOB c) throws SQLException
  {
    _struct.setOracleAttribute(6,c);
  }
  public Integer getSqlCode() throws SQLException
  {
    return (Integer) _struct.getAttribute(7);
  }
  
  public void setSqlCode(Integer c) throws SQLException
  {
    _struct.setAttribute(7,c);
  }
  public String getSqlErrm() throws SQLException
  {
    return (String) _struct.getAttribute(8);
  }
  
  public void setSqlErrm(String c) throws SQLException
  {
    _struct.setAttribute(8,c);
  }
  public CLOB getSqlText() throws SQLException
  {
    return (CLOB) _struct.getOracleAttribute(9);
  }
  
  public void setSqlText(CLOB c) throws SQLException
  {
    _struct.setOracleAttribute(9,c);
  }
  public String getErrorStack() throws SQLException
  {
    return (String) _struct.getAttribute(10);
  }
  
  public void setErrorStack(String c) throws SQLException
  {
    _struct.setAttribute(10,c);
  }
  public String getCallStack() throws SQLException
  {
    return (String) _struct.getAttribute(11);
  }
  
  public void setCallStack(String c) throws SQLException
  {
    _struct.setAttribute(11,c);
  }
  public OcsStackT getFormattedCallStack() throws SQLException
  {
    return (OcsStackT) _struct.getAttribute(12);
  }
  
  public void setFormattedCallStack(OcsStackT c) throws SQLException
  {
    _struct.setAttribute(12,c);
  }
  public String getAction() throws SQLException
  {
    return (String) _struct.getAttribute(13);
  }
  
  public void setAction(String c) throws SQLException
  {
    _struct.setAttribute(13,c);
  }
  public String getModule() throws SQLException
  {
    return (String) _struct.getAttribute(14);
  }
  
  public void setModule(String c) throws SQLException
  {
    _struct.setAttribute(14,c);
  }
  public String getClientIdentifier() throws SQLException
  {
    return (String) _struct.getAttribute(15);
  }
  
  public void setClientIdentifier(String c) throws SQLException
  {
    _struct.setAttribute(15,c);
  }

}
