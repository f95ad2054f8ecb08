/*
 * Base mapping for OCS_Q_EXPR_T, a one-slot struct holding a VARCHAR, from which OcsQCollabIdT,
 * OcsQDateT and OcsQDecodeT derive. Each of those hides _sqlType and _factory with its own layout
 * and overrides _init_struct, so a struct built during construction follows the subclass layout.
 * create(Datum,int) leaves the choice of concrete type to the factory map, while createExact
 * builds a plain OcsQExprT.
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

public class OcsQExprT extends OcsQNodeT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_EXPR_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  protected static int[] _sqlType =  { 12 };
  protected static ORADataFactory[] _factory = new ORADataFactory[1];
  protected static final OcsQExprT _OcsQExprTFactory = new OcsQExprT();
  
  static
  {
    _map.put(_SQL_NAME, _OcsQExprTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQExprTFactory; }
  
  /**
   * The call is virtual, so when a subclass is constructed, this constructor already runs the
   * subclass override with that subclass's static arrays.
   */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[1], _sqlType, _factory); }
  
  protected OcsQExprT()
  {
    _init_struct(true);
  }
  protected OcsQExprT(String alias) throws SQLException
  {
    _init_struct(true);
    setAlias(alias);
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  protected ORAData create(OcsQExprT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // Without a target instance, the concrete subtype is resolved through the factory map
    if (o == null) return createFromFactory("OcsQExprT", d, sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  
  /**
   * Skips the map lookup and decodes the datum with this class's one-slot layout, whatever its
   * actual SQL type.
   */
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {
    OcsQExprT o = new OcsQExprT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  
}
