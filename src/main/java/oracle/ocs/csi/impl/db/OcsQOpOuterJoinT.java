/*
 * Maps the database object type OCS_Q_OP_OUTERJOIN_T to a Java object with two positional
 * attributes: slot 0 is set through the inherited setAlias, and slot 1 is a nested node read back
 * as OcsQNodeT. The values sit in the inherited _struct MutableStruct. toDatum packs them into a
 * STRUCT of the named type, and create wraps a fetched STRUCT in a new instance. The static block
 * installs the node decoder for slot 1 and registers a shared factory under the SQL name.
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

public class OcsQOpOuterJoinT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory {
  public final static String _SQL_NAME = "OCS_Q_OP_OUTERJOIN_T";
  public final static int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Type codes by position; its length, 2, must match the Object[2] and the factory array.
   */
  protected static int[] _sqlType =  { 12,2002 };
  /**
   * Slot 0 stays null; slot 1 is set to the OcsQNodeT factory in the static block.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  
  protected static final OcsQOpOuterJoinT _OcsQOpOuterJoinTFactory;
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpOuterJoinTFactory; }
  
  /* constructor */
  protected void _init_struct(boolean init) {
                               // With init true, both slots start null.
                               if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory);
                               }
  public OcsQOpOuterJoinT()
  {
    _init_struct(true);
  }
  public OcsQOpOuterJoinT(String alias, oracle.ocs.csi.impl.db.OcsQNodeT col) throws java.sql.SQLException
  {
    // Creates the struct first, because setAlias and setCol write into it.
    _init_struct(true);
    setAlias(alias);
    setCol(col);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Builds a STRUCT named OCS_Q_OP_OUTERJOIN_T from the two slots, using connection c.
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }
  protected ORAData create(OcsQOpOuterJoinT o, Datum d, int sqlType) throws SQLException
  { 
    // A null datum returns null; sqlType plays no part.
    if (d == null) return null;
    if (o == null) o = new OcsQOpOuterJoinT();
    // d must be a STRUCT or a ClassCastException follows; this discards the empty struct set up by
    // the no-arg constructor.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws java.sql.SQLException
  {
    return create(null, d, sqlType);
  }
  /* accessor methods */
  public oracle.ocs.csi.impl.db.OcsQNodeT getCol() throws java.sql.SQLException
  {
    // Cast to OcsQNodeT rather than OcsQExprT, matching the factory installed for this slot.
    return (oracle.ocs.csi.impl.db.OcsQNodeT) _struct.getAttribute(1);
  }

  public void setCol(oracle.ocs.csi.impl.db.OcsQNodeT col) throws java.sql.SQLException
  {
    _struct.setAttribute(1, col);
  }

  static
  {
    // Slot 1 decodes through the OcsQNodeT factory, unlike the operand slots of the sibling
    // operator types, which use OcsQExprT.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQNodeT.getORADataFactory();
    _OcsQOpOuterJoinTFactory = new OcsQOpOuterJoinT();
    // Registers the shared factory under the SQL type name.
    _map.put("OCS_Q_OP_OUTERJOIN_T", _OcsQOpOuterJoinTFactory);
  }
}
