/*
 * Maps the database object type OCS_Q_OP_ORDER_BY_T to a Java object with four positional
 * attributes: slot 0 is set through the inherited setAlias, slot 1 is a nested expression, and
 * slots 2 and 3 are strings read by getAscDesc and getNulls. The object stores its values in the
 * inherited _struct MutableStruct. Setters write its slots, toDatum packs them into a STRUCT of
 * the named type, and create rebuilds an instance from a fetched STRUCT. The static block supplies
 * the decoder for the nested slot and registers a shared factory under the SQL name.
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

public class OcsQOpOrderByT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory {
  public final static String _SQL_NAME = "OCS_Q_OP_ORDER_BY_T";
  public final static int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Type codes by position; the length, 4, must match the Object[4] in _init_struct and the
   * factory array.
   */
  protected static int[] _sqlType =  { 12,2002,12,12 };
  /**
   * Only slot 1 gets a decoder in the static block; slots 0, 2 and 3 stay null because they hold
   * no nested object.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[4];
  
  protected static final OcsQOpOrderByT _OcsQOpOrderByTFactory;
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpOrderByTFactory; }
  
  /* constructor */
  protected void _init_struct(boolean init) {
                               // With init true, a new struct starts with all four slots null.
                               if (init) _struct = new MutableStruct(new Object[4], _sqlType, _factory);
                               }
  public OcsQOpOrderByT()
  {
    _init_struct(true);
  }
  public OcsQOpOrderByT(String alias, oracle.ocs.csi.impl.db.OcsQExprT value, String ascDesc, String nulls) throws
                             java.sql.SQLException
  {
    // Allocates the struct before the four setters write into it.
    _init_struct(true);
    setAlias(alias);
    setValue(value);
    setAscDesc(ascDesc);
    setNulls(nulls);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Packs all four slots into a STRUCT named OCS_Q_OP_ORDER_BY_T for connection c.
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }
  protected ORAData create(OcsQOpOrderByT o, Datum d, int sqlType) throws SQLException
  { 
    // SQL NULL gives null; sqlType is ignored.
    if (d == null) return null;
    if (o == null) o = new OcsQOpOrderByT();
    // Throws ClassCastException if d is not a STRUCT, and replaces the empty struct made by the
    // no-arg constructor.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws java.sql.SQLException
  {
    return create(null, d, sqlType);
  }
  /* accessor methods */
  public oracle.ocs.csi.impl.db.OcsQExprT getValue() throws java.sql.SQLException
  {
    return (oracle.ocs.csi.impl.db.OcsQExprT) _struct.getAttribute(1);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsQExprT value) throws java.sql.SQLException
  {
    _struct.setAttribute(1, value);
  }

  public String getAscDesc() throws java.sql.SQLException
  {
    // The slot is cast to String, so a non-string value here would throw ClassCastException.
    return (String) _struct.getAttribute(2);
  }

  public void setAscDesc(String ascDesc) throws java.sql.SQLException
  {
    _struct.setAttribute(2, ascDesc);
  }

  public String getNulls() throws java.sql.SQLException
  {
    return (String) _struct.getAttribute(3);
  }

  public void setNulls(String nulls) throws java.sql.SQLException
  {
    _struct.setAttribute(3, nulls);
  }

  static
  {
    // Slot 1 is decoded through the OcsQExprT factory.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _OcsQOpOrderByTFactory = new OcsQOpOrderByT();
    // Registers the shared factory under the same name as _SQL_NAME.
    _map.put("OCS_Q_OP_ORDER_BY_T", _OcsQOpOrderByTFactory);
  }
}
