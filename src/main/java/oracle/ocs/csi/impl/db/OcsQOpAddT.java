/*
 * Maps the OCS_Q_OP_ADD_T database type, an expression node that holds an alias and left and right
 * operand expressions. A three-slot MutableStruct stores the values, and the two operand slots are
 * converted by the OcsQExprT factory on reads. The static block sets up those factories, creates
 * the shared instance and registers this type name in the inherited name table, in that order.
 * create always builds an OcsQOpAddT without any name lookup.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public  class OcsQOpAddT extends OcsQExprT
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_OP_ADD_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Slot 0 is the alias (VARCHAR, 12), and slots 1 and 2 are the operands (STRUCT, 2002).
   */
  protected static int[] _sqlType =  { 12,2002,2002 };
  /**
   * Slot 0 stays null because a string needs no factory; slots 1 and 2 are filled in the static
   * block.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[3];
  protected static final OcsQOpAddT _OcsQOpAddTFactory;
  /**
   * The operand factories are assigned before the shared instance is created and registered, so
   * that instance and any struct built afterwards see a complete factory array.
   */
  static
  {
    _factory[1] = OcsQExprT.getORADataFactory();
    _factory[2] = OcsQExprT.getORADataFactory();
    _OcsQOpAddTFactory = new OcsQOpAddT();
    _map.put("OCS_Q_OP_ADD_T", OcsQOpAddT.getORADataFactory());
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpAddTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }
  public OcsQOpAddT()
  { super(); _init_struct(true); }
  /**
   * Fills all three slots in order: alias, left operand, then right operand.
   */
  public OcsQOpAddT(String alias, OcsQExprT lValue, OcsQExprT rValue) throws SQLException
  { _init_struct(true); setAlias(alias); setLValue(lValue); setRValue(rValue); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { 
    return _struct.toDatum(c, "OCS_Q_OP_ADD_T"); 
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  /**
   * A null target is replaced by a new OcsQOpAddT, so the result is always this class.
   */
  protected ORAData create(OcsQOpAddT o, Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    if (o == null) o = new OcsQOpAddT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  /* accessor methods */
  public OcsQExprT getLValue() throws SQLException
  { return (OcsQExprT) _struct.getAttribute(1); }

  public void setLValue(OcsQExprT lValue) throws SQLException
  { _struct.setAttribute(1, lValue); }

  public OcsQExprT getRValue() throws SQLException
  { return (OcsQExprT) _struct.getAttribute(2); }

  /**
   * Stores the right operand in slot 2; it is converted with the other slots when toDatum runs.
   */
  public void setRValue(OcsQExprT rValue) throws SQLException
  { _struct.setAttribute(2, rValue); }

}
