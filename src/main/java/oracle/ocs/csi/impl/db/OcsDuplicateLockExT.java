/*
 * Maps a twenty-attribute database object type describing a duplicate-lock error to Java. For each
 * attribute slot, the static tables _sqlType and _factory give the type code and, for nested
 * object or collection slots, the factory that builds the Java value; every instance's
 * MutableStruct is built from them. Loading the class registers its shared factory in _map under
 * _SQL_NAME. Reading goes through create, which hands off to createFromFactory, or through
 * createExact; writing goes through toDatum.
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

public class OcsDuplicateLockExT extends OcsLockExceptionT 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_DUPLICATE_LOCK_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

 /**
  * The first eighteen codes match OcsET's layout, and the last two belong to the lockable id and
  * lock type slots.
  */
 private static int[] _sqlType =  { 4,93,12,12,12,12,2005,4,12,2005,12,12,2003,12,12,12,2003,2002,2002,12 } ;
 private static ORADataFactory[] _factory = new ORADataFactory[20];
 static {
   _factory[12] = OcsStackT.getORADataFactory();
   _factory[16] = OcsExceptionTblT.getORADataFactory();
   _factory[17] = OcsExceptionT.getORADataFactory();
   _factory[18] = OcsCollabIdT.getORADataFactory();
 }
 /**
  * Built after _sqlType and _factory because its constructor calls _init_struct, which reads both;
  * static initializers run in source order.
  */
 protected static final OcsDuplicateLockExT _OcsDuplicateLockExTFactory = new OcsDuplicateLockExT();
 static {
   // Runs after the line above, so the registered value is the built factory rather than null.
   _map.put(_SQL_NAME, _OcsDuplicateLockExTFactory);
 }

  public static ORADataFactory
  getORADataFactory()
  { return _OcsDuplicateLockExTFactory; }

/* constructor */
  protected void _init_struct(boolean init)
  {
    if(init)
      _struct = new MutableStruct(new Object[20], _sqlType, _factory);
  }
  public OcsDuplicateLockExT()
  {
    _init_struct(true);
  }
  public OcsDuplicateLockExT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, OcsStackT formattedCallStack, String action, String module, String clientIdentifier, OcsExceptionTblT nestedExceptions, OcsExceptionT nestedException, OcsCollabIdT lockableId, String lockType) throws SQLException
  {
    // The struct must exist before the setters run, since they write into _struct.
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
    setLockableId(lockableId);
    setLockType(lockType);
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  public ORAData
  create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData
  create(OcsDuplicateLockExT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // Without a target object, the name of this class is passed to createFromFactory, which
    // produces the result.
    if (o == null) return createFromFactory("OcsDuplicateLockExT",d,sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return  o;
  }
  protected ORAData
  createExact(Datum d, int sqlType) throws SQLException
  {
    OcsDuplicateLockExT o = new OcsDuplicateLockExT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return  o;
  }
  /* accessor methods */
  public OcsCollabIdT getLockableId() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(18);
  }

  public void setLockableId(OcsCollabIdT lockableId) throws SQLException
  {
    _struct.setAttribute(18, lockableId);
  }

  public String getLockType() throws SQLException
  {
    return (String) _struct.getAttribute(19);
  }

  public void setLockType(String lockType) throws SQLException
  {
    _struct.setAttribute(19, lockType);
  }

}
