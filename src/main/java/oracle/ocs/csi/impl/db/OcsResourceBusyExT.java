/*
 * Maps the database object type OCS_RESOURCE_BUSY_EX_T to a Java object whose nineteen attributes
 * sit in a MutableStruct described by the parallel _sqlType and _factory tables. Static setup
 * fills the factory slots for nested attributes, creates one shared factory instance and registers
 * it in the inherited _map under the SQL type name. Values come in through create, which wraps a
 * fetched STRUCT, and go back out through toDatum.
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

public class OcsResourceBusyExT extends oracle.ocs.csi.impl.db.OcsET implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_RESOURCE_BUSY_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;    

  /**
   * These are java.sql.Types codes in attribute order: 4 INTEGER, 93 TIMESTAMP, 12 VARCHAR, 2005
   * CLOB, 2003 ARRAY and 2002 STRUCT. So positions 12 and 16 are collections, and 17 and 18 are
   * nested objects.
   */
  protected static int[] _sqlType =  { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 2002 };
  /**
   * Slots left null belong to scalar attributes, which need no custom factory.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[19];
  static
  {
    _factory[12] = OcsStackT.getORADataFactory();
    _factory[16] = OcsExceptionTblT.getORADataFactory();
    _factory[17] = OcsExceptionT.getORADataFactory();
    _factory[18] = OcsCollabIdT.getORADataFactory();
  }
  protected static final OcsResourceBusyExT _OcsResourceBusyExTFactory = new OcsResourceBusyExT();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsResourceBusyExTFactory; }
  static
  {
    // Static initialisers run in text order, so the factory field above is already set here. Moved
    // earlier, this would register null.
    _map.put(_SQL_NAME,_OcsResourceBusyExTFactory);
  }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[19], _sqlType,_factory); }

  public OcsResourceBusyExT()
  { _init_struct(true); }
  public OcsResourceBusyExT(int eCode, Timestamp eTimestamp, java.lang.String eName, java.lang.String eErrm, java.lang.String eCategory, java.lang.String eSeverity, CLOB eMeta, int sqlCode, java.lang.String sqlErrm, CLOB sqlText, java.lang.String errorStack, java.lang.String callStack, OcsStackT formattedCallStack, java.lang.String action, java.lang.String module, java.lang.String clientIdentifier, OcsExceptionTblT nestedExceptions, OcsExceptionT nestedException, OcsCollabIdT collabId) throws SQLException
  { 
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
  public Datum toDatum(Connection c) throws SQLException
  { 
    return _struct.toDatum(c, _SQL_NAME);
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null,d,sqlType); }
  /**
   * A null datum yields null. With no target instance, the work goes to createFromFactory with
   * this class name. Otherwise the given instance gets a fresh struct over the STRUCT.
   */
  protected ORAData create(OcsResourceBusyExT o,Datum d,int sqlType) throws SQLException
  { 
    if (d==null) return null;
    if (o == null) return createFromFactory("OcsResourceBusyExT", d, sqlType);
    o._struct  = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  
  // Constructs an instance of this exact type from "d".
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { 
    OcsResourceBusyExT o = new OcsResourceBusyExT();
    o._struct  = new MutableStruct((STRUCT) d, _sqlType, _factory);    
    return o; 
  }
  /**
   * The cast works because slot 18 of _factory holds the OcsCollabIdT factory.
   */
  public OcsCollabIdT getCollabId() throws SQLException
  { return (OcsCollabIdT) _struct.getAttribute(18); }

  public void setCollabId(OcsCollabIdT collab_id) throws SQLException
  { _struct.setAttribute(18, collab_id); }

}
