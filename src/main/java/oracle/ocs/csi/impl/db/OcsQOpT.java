/*
 * Maps the database object type OCS_Q_OP_T to a Java object with four positional attributes: slot
 * 0 is set through the inherited setAlias, slots 1 and 3 are nested left and right expressions,
 * and slot 2 is an operator string. Values are held in the inherited _struct MutableStruct. The
 * constructor and setters fill its slots, toDatum packs them into a STRUCT of the named type, and
 * create turns a fetched STRUCT into a new instance. The static block fills the decoders for both
 * operand slots and registers a shared factory under the SQL name.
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

public class OcsQOpT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory {
  public final static String _SQL_NAME = "OCS_Q_OP_T";
  public final static int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Type codes by position; the length, 4, must match the Object[4] and the factory array.
   */
  protected static int[] _sqlType =  { 12,2002,12,2002 };
  /**
   * Slots 1 and 3 receive decoders in the static block; slots 0 and 2 stay null because they hold
   * no nested object.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[4];
  
  protected static final OcsQOpT _OcsQOpTFactory;
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpTFactory; }
  
  /* constructor */
  protected void _init_struct(boolean init) {
                               // With init true, all four slots begin as null.
                               if (init) _struct = new MutableStruct(new Object[4], _sqlType, _factory);
                               }
  public OcsQOpT()
  {
    _init_struct(true);
  }
  public OcsQOpT(String alias, oracle.ocs.csi.impl.db.OcsQExprT lValue, String op,
                    oracle.ocs.csi.impl.db.OcsQExprT rValue) throws java.sql.SQLException
  {
    // The struct must exist before the four setters write into it.
    _init_struct(true);
    setAlias(alias);
    setLValue(lValue);
    setOp(op);
    setRValue(rValue);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Packs the four slots into a STRUCT named OCS_Q_OP_T with connection c.
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }
  protected ORAData create(OcsQOpT o, Datum d, int sqlType) throws SQLException
  { 
    // A SQL NULL returns null; sqlType is ignored.
    if (d == null) return null;
    if (o == null) o = new OcsQOpT();
    // Throws ClassCastException unless d is a STRUCT; the no-arg constructor's empty struct is
    // discarded.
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

  public String getOp() throws java.sql.SQLException
  {
    // The operator slot is cast to String; a value of another type would throw ClassCastException.
    return (String) _struct.getAttribute(2);
  }

  public void setOp(String op) throws java.sql.SQLException
  {
    _struct.setAttribute(2, op);
  }

  public oracle.ocs.csi.impl.db.OcsQExprT getRValue() throws java.sql.SQLException
  {
    return (oracle.ocs.csi.impl.db.OcsQExprT) _struct.getAttribute(3);
  }

  public void setRValue(oracle.ocs.csi.impl.db.OcsQExprT rValue) throws java.sql.SQLException
  {
    _struct.setAttribute(3, rValue);
  }

  static
  {
    // Operand slots 1 and 3 both decode through the OcsQExprT factory; slot 2 needs none.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _factory[3] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _OcsQOpTFactory = new OcsQOpT();
    // Registers the shared factory under the same string as _SQL_NAME.
    _map.put("OCS_Q_OP_T", _OcsQOpTFactory);
  }
}
