/*
 * Maps the OCS_Q_NLS_UPPER_T object type, a subtype of OcsQExprT, to Java. It holds an alias, a
 * nested expression and an nlsparam string in a three-slot MutableStruct. Loading the class
 * registers its factory in _map under the SQL name. Objects are built through the constructors or
 * by create from a driver STRUCT, and toDatum writes them back as that type.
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

public class OcsQNlsUpperT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_NLS_UPPER_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  /**
   * Codes follow attribute order: alias, expr, nlsparam. Only slot 1 gets the OcsQExprT factory
   * below, so only expr is rebuilt as a nested Java object.
   */
  protected static int[] _sqlType =
    { 12,2002,12 };
  protected static ORADataFactory[] _factory =
    new ORADataFactory[3];
  protected static final OcsQNlsUpperT _OcsQNlsUpperTFactory;
  
  /* attribute factories must be set before the factory instance is built and registered */
  static
  {
    _factory[1] = OcsQExprT.getORADataFactory();
    _OcsQNlsUpperTFactory = new OcsQNlsUpperT();
    _map.put(_SQL_NAME, _OcsQNlsUpperTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQNlsUpperTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
    { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }

  public OcsQNlsUpperT()
  { super(); _init_struct(true); }
  /**
   * Sets the alias first, then expr and nlsparam into slots 1 and 2 of the struct that
   * _init_struct just created.
   */
  public OcsQNlsUpperT(String alias, OcsQExprT expr, String nlsparam) throws SQLException
  { super(); _init_struct(true); setAlias(alias); setExpr(expr); setNlsparam(nlsparam); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsQNlsUpperT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQNlsUpperT();
    // The no-argument constructor's empty struct is discarded and replaced by one wrapping the
    // driver STRUCT. A non-STRUCT Datum fails with ClassCastException.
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
