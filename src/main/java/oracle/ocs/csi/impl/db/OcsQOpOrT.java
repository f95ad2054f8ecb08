/*
 * Maps the database object type OCS_Q_OP_OR_T to a Java object with three positional attributes:
 * slot 0 is left to the inherited setAlias, and slots 1 and 2 hold nested expressions read back as
 * OcsQExprT. The values live in a MutableStruct kept in the inherited _struct field. The
 * constructors and setters write its slots, toDatum packs them into a STRUCT of the named SQL
 * type, and create unpacks a fetched STRUCT into a new instance. The static block fills the
 * factories that decode the nested slots and registers one shared instance under the SQL type
 * name.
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

public class OcsQOpOrT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory {
  public final static String _SQL_NAME = "OCS_Q_OP_OR_T";
  public final static int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Type codes by attribute position; the length, 3, must match the Object[3] in _init_struct and
   * the factory array, or slots would not line up.
   */
  protected static int[] _sqlType =  { 12,2002,2002 };
  /**
   * One decoder per attribute, shared by every instance; slot 0 stays null and slots 1 and 2 are
   * set in the static block.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[3];
  
  /**
   * Serves only as the factory handed out by getORADataFactory and registered in _map; its own
   * struct is never filled.
   */
  protected static final OcsQOpOrT _OcsQOpOrTFactory;
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpOrTFactory; }
  
  /* constructor */
  protected void _init_struct(boolean init) {
                               // With init true, every slot starts as null until a setter or
                               // create supplies values.
                               if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory);
                               }
  public OcsQOpOrT()
  {
    _init_struct(true);
  }
  public OcsQOpOrT(String alias, oracle.ocs.csi.impl.db.OcsQExprT lValue, oracle.ocs.csi.impl.db.OcsQExprT
                      rValue) throws java.sql.SQLException
  {
    // Must run before the setters, because each setter writes into _struct.
    _init_struct(true);
    setAlias(alias);
    setLValue(lValue);
    setRValue(rValue);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Packs the current slots into a STRUCT named OCS_Q_OP_OR_T, using connection c to describe
    // the type.
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }
  protected ORAData create(OcsQOpOrT o, Datum d, int sqlType) throws SQLException
  { 
    // A SQL NULL yields a null Java value; sqlType is never read on this path.
    if (d == null) return null;
    if (o == null) o = new OcsQOpOrT();
    // Throws ClassCastException unless d is a STRUCT, and replaces the empty struct that the
    // no-arg constructor just allocated.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws java.sql.SQLException
  {
    return create(null, d, sqlType);
  }
  /* accessor methods */
  public oracle.ocs.csi.impl.db.OcsQExprT getLValue() throws java.sql.SQLException
  {
    return (oracle.ocs.csi.impl.db.OcsQExprT) _struct.getAttribute(1);
  }

  public void setLValue(oracle.ocs.csi.impl.db.OcsQExprT lValue) throws java.sql.SQLException
  {
    _struct.setAttribute(1, lValue);
  }

  public oracle.ocs.csi.impl.db.OcsQExprT getRValue() throws java.sql.SQLException
  {
    return (oracle.ocs.csi.impl.db.OcsQExprT) _struct.getAttribute(2);
  }

  public void setRValue(oracle.ocs.csi.impl.db.OcsQExprT rValue) throws java.sql.SQLException
  {
    _struct.setAttribute(2, rValue);
  }

  static
  {
    // Both operand slots decode through the OcsQExprT factory, so a fetched nested value comes
    // back as whatever that factory builds.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _factory[2] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _OcsQOpOrTFactory = new OcsQOpOrT();
    // Registers this factory under the SQL name, the same string as _SQL_NAME.
    _map.put("OCS_Q_OP_OR_T", _OcsQOpOrTFactory);
  }
}
