/*
 * Maps the database object type OCS_Q_OP_START_WITH_T to a Java object with two positional
 * attributes: slot 0 is set through the inherited setAlias, and slot 1 is a nested expression read
 * back as OcsQExprT. The values are kept in the inherited _struct MutableStruct. toDatum packs
 * them into a STRUCT of the named SQL type, and create turns a fetched STRUCT back into a new
 * instance. The static block supplies the expression decoder for slot 1 and registers a shared
 * factory under the SQL name.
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

public class OcsQOpStartWithT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory {
  public final static String _SQL_NAME = "OCS_Q_OP_START_WITH_T";
  public final static int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Type codes by position; the length, 2, has to equal the Object[2] and the factory array
   * length.
   */
  protected static int[] _sqlType =  { 12,2002 };
  /**
   * Slot 1 is filled in the static block; slot 0 keeps no decoder.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  
  protected static final OcsQOpStartWithT _OcsQOpStartWithTFactory;
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpStartWithTFactory; }
  
  /* constructor */
  protected void _init_struct(boolean init) {
                               // With init true, both slots start out null.
                               if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory);
                               }
  public OcsQOpStartWithT()
  {
    _init_struct(true);
  }
  public OcsQOpStartWithT(String alias, oracle.ocs.csi.impl.db.OcsQExprT value) throws java.sql.SQLException
  {
    // Allocates the struct before the setters write to it.
    _init_struct(true);
    setAlias(alias);
    setValue(value);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Packs the two slots into a STRUCT named OCS_Q_OP_START_WITH_T, using c.
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }
  protected ORAData create(OcsQOpStartWithT o, Datum d, int sqlType) throws SQLException
  { 
    // Null datum in, null out; sqlType is not consulted.
    if (d == null) return null;
    if (o == null) o = new OcsQOpStartWithT();
    // A datum that is not a STRUCT throws ClassCastException; the empty struct from the
    // constructor is overwritten.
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

  static
  {
    // Slot 1 decodes via the OcsQExprT factory.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _OcsQOpStartWithTFactory = new OcsQOpStartWithT();
    // Registers the shared factory under the SQL name, which must match _SQL_NAME.
    _map.put("OCS_Q_OP_START_WITH_T", _OcsQOpStartWithTFactory);
  }
}
