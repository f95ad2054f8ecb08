/*
 * Maps an eighteen-attribute database error object type to Java. Per slot, _sqlType holds the type
 * code, and _factory holds the builders for the three nested slots: the formatted call stack, the
 * list of nested exceptions and the single nested exception. Loading the class registers its
 * shared factory in _map under _SQL_NAME. create resolves through createFromFactory when no target
 * object is given, createExact always builds an OcsET, and toDatum sends the struct back under
 * _SQL_NAME.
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

public class OcsET extends OcsExceptionT 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_E_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  

 private static int[] _sqlType =  { 4,93,12,12,12,12,2005,4,12,2005,12,12,2003,12,12,12,2003,2002 } ;
 private static ORADataFactory[] _factory = new ORADataFactory[18];
 static {
   _factory[12] = OcsStackT.getORADataFactory();
   _factory[16] = OcsExceptionTblT.getORADataFactory();
   _factory[17] = OcsExceptionT.getORADataFactory();
 }
 /**
  * Declared after the two tables so that _init_struct, run by this constructor, sees them filled.
  */
 protected static final OcsET _OcsETFactory = new OcsET();
 static {
   _map.put(_SQL_NAME, _OcsETFactory);
 }

  public static ORADataFactory
  getORADataFactory()
  { return _OcsETFactory; }

/* constructor */
  protected void _init_struct(boolean init)
  {
    if(init)
      _struct = new MutableStruct(new Object[18], _sqlType, _factory);
  }
  public OcsET()
  {
    _init_struct(true);
  }
  public OcsET(Integer eCode, Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, OcsStackT formattedCallStack, String action, String module, String clientIdentifier, OcsExceptionTblT nestedExceptions, OcsExceptionT nestedException) throws SQLException
  {
    // A fresh eighteen-slot struct is made first because the setters that follow write into
    // _struct.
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
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  public ORAData
  create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData
  create(OcsET o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsET",d,sqlType);
    // A given target keeps its identity and only has its struct replaced by one wrapping d.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return  o;
  }
  protected ORAData
  createExact(Datum d, int sqlType) throws SQLException
  {
    OcsET o = new OcsET();
    // The empty struct made by the constructor is discarded and replaced by one over d using this
    // class's layout.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return  o;
  }
  /* accessor methods */
  public OcsExceptionTblT getNestedExceptions() throws SQLException
  {
    // Slot 16 is built by the OcsExceptionTblT factory, so the cast holds for values read from the
    // database.
    return (OcsExceptionTblT) _struct.getAttribute(16);
  }

  public void setNestedExceptions(OcsExceptionTblT nestedExceptions) throws SQLException
  {
    _struct.setAttribute(16, nestedExceptions);
  }

  public OcsExceptionT getNestedException() throws SQLException
  {
    return (OcsExceptionT) _struct.getAttribute(17);
  }

  public void setNestedException(OcsExceptionT nestedException) throws SQLException
  {
    _struct.setAttribute(17, nestedException);
  }

}
