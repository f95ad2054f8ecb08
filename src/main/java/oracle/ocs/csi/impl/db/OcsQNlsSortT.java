/*
 * Maps the OCS_Q_NLS_SORT_T object type, a subtype of OcsQExprT, to Java. It holds an alias, one
 * nested expression and an nlsparam string in a three-slot MutableStruct. Loading the class
 * registers its factory in _map under the SQL name. Instances come from the constructors or from
 * create wrapping a driver STRUCT. toDatum turns them back into that type.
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

public class OcsQNlsSortT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_NLS_SORT_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  /**
   * Slot 1 is the only one given a factory below, so expr is read back as an OcsQExprT while the
   * alias and nlsparam slots hold strings.
   */
  protected static int[] _sqlType =
    { 12,2002,12 };
  protected static ORADataFactory[] _factory =
    new ORADataFactory[3];
  protected static final OcsQNlsSortT _OcsQNlsSortTFactory;
  
  /* attribute factories must be set before the factory instance is built and registered */
  static
  {
    _factory[1] = OcsQExprT.getORADataFactory();
    _OcsQNlsSortTFactory = new OcsQNlsSortT();
    _map.put(_SQL_NAME, _OcsQNlsSortTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQNlsSortTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
    { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }

  public OcsQNlsSortT()
  { super(); _init_struct(true); }
  public OcsQNlsSortT(String alias, OcsQExprT expr, String nlsparam) throws SQLException
  { super(); _init_struct(true); setAlias(alias); setExpr(expr); setNlsparam(nlsparam); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsQNlsSortT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQNlsSortT();
    // Replaces the empty struct built by the no-argument constructor. A Datum that is not a STRUCT
    // throws ClassCastException here.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  /* accessor methods */
  public OcsQExprT getExpr() throws SQLException
  { return (OcsQExprT) _struct.getAttribute(1); }
  
  public void setExpr(OcsQExprT expr) throws SQLException
  { _struct.setAttribute(1, expr); }
  
  public String getNlsparam() throws SQLException
  { return (String) _struct.getAttribute(2); }
  
  public void setNlsparam(String nlsparam) throws SQLException
  { _struct.setAttribute(2, nlsparam); }
  
}
