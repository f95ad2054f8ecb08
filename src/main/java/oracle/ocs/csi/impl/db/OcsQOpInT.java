/*
 * Maps the four-attribute database object OCS_Q_OP_IN_T to a Java OcsQExprT subclass whose values
 * all live in one MutableStruct. A static block fills a per-attribute factory table and registers
 * a shared factory instance. The driver calls that instance's create to wrap a fetched STRUCT, and
 * toDatum turns the struct back into a database value under the type name. The accessors below
 * read and write attribute slots 1 to 3: two expressions and a table of expressions.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * OCS Q OP IN.
 * Matches object type OCS_Q_OP_IN_T in the database.
 */

public class OcsQOpInT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_OP_IN_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;    

  /**
   * JDBC type codes for each attribute in order: VARCHAR for slot 0, STRUCT for slots 1 and 2, and
   * ARRAY for slot 3.
   */
  protected static int[] _sqlType =  { 12,2002,2002,2003 }; 
  protected static ORADataFactory[] _factory = new ORADataFactory[4];
  protected static final OcsQOpInT _OcsQOpInTFactory; 
   
  static
  {
    // Slot 0 is a VARCHAR and keeps a null factory. Slots 1 and 2 decode nested objects through
    // the OcsQExprT factory, and slot 3 decodes the ARRAY through OcsQExprTblT.
    _factory[1] = OcsQExprT.getORADataFactory();
    _factory[2] = OcsQExprT.getORADataFactory();
    _factory[3] = OcsQExprTblT.getORADataFactory();
    _OcsQOpInTFactory = new OcsQOpInT();
    // Registers the shared instance in the inherited _map, keyed by its SQL type name.
    OcsQOpInT._map.put("OCS_Q_OP_IN_T", _OcsQOpInTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpInTFactory; }

  /* constructor */
  public OcsQOpInT()
  {   super();
      // Gives every new object an empty four-slot struct, so the setters and toDatum work before
      // any database value is read.
      _init_struct(true);
      }
    
  public OcsQOpInT(String alias,
                oracle.ocs.csi.impl.db.OcsQExprT LValue,
                oracle.ocs.csi.impl.db.OcsQExprT RValue,
                OcsQExprTblT arrayOfQExpr
                ) throws SQLException
  {  super();
     // The struct is built before the setters run because each setter writes into it.
     _init_struct(true);
     setAlias(alias);
     setLValue(LValue);
     setRValue(RValue);
     setRTblValue(arrayOfQExpr);
     }
  
  protected void _init_struct(boolean init)
  {  if (init)
       _struct = new MutableStruct(new Object[4], _sqlType, _factory);
     }
  
  public Datum toDatum(Connection c) throws SQLException
  {   return _struct.toDatum(c, _SQL_NAME);
      }
  
    
  public ORAData create(Datum d, int sqlType) throws SQLException
  {   return create(null, d, sqlType);
      }

  /**
   * Returns null for a null datum. Otherwise it reuses d, or makes a fresh instance, and replaces
   * that instance's empty struct with one wrapping the fetched value. A datum that is not a STRUCT
   * fails here with ClassCastException.
   */
  protected ORAData create(OcsQOpInT d, Datum datum, int sqlType) throws SQLException
  { if (datum == null)
     return null;
    if (d == null)
      d = new OcsQOpInT(); 
    d._struct = new MutableStruct((oracle.sql.STRUCT) datum, _sqlType, _factory);
    return d;
      }

  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {  return create(null, d, sqlType);  }

  /* accessor methods */
  public oracle.ocs.csi.impl.db.OcsQExprT getLValue() throws SQLException
  { return (oracle.ocs.csi.impl.db.OcsQExprT)_struct.getAttribute(1); }

  public void setLValue(oracle.ocs.csi.impl.db.OcsQExprT LValue) throws SQLException
  {  _struct.setAttribute(1, LValue); }

  public oracle.ocs.csi.impl.db.OcsQExprT getRValue() throws SQLException
  { return (oracle.ocs.csi.impl.db.OcsQExprT)_struct.getAttribute(2); }

  public void setRValue(oracle.ocs.csi.impl.db.OcsQExprT RValue) throws SQLException
  { _struct.setAttribute(2, RValue); }

  /**
   * Slot 3 is read back as the ARRAY wrapper type that _factory[3] decodes.
   */
  public OcsQExprTblT getRTblValue() throws SQLException
  { return (OcsQExprTblT)_struct.getAttribute(3); }

  public void setRTblValue(OcsQExprTblT arrayOfQexpr) throws SQLException
  { _struct.setAttribute(3, arrayOfQexpr); }

}
