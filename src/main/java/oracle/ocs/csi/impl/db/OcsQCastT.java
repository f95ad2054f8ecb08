/*
 * Represents an OCS_Q_CAST_T query-expression node: an alias, an inner OcsQExprT expression, a
 * target type name and a multiset setting, held in a four-slot MutableStruct. The static block
 * registers one shared factory instance under the SQL name in the inherited _map. create builds
 * instances directly from a STRUCT, and createExact delegates to it.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQCastT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME    = "OCS_Q_CAST_T";
  public static final int    _SQL_TYPECODE = 2002;

  /**
   * Codes by position: 0 alias VARCHAR, 1 expression STRUCT, 2 type name VARCHAR, 3 cast-multiset
   * VARCHAR.
   */
  protected static int[]               _sqlType = {  12,2002,12,12 };
  /**
   * Only slot 1 gets a factory, so the inner expression is read back as an OcsQExprT; the VARCHAR
   * slots stay null.
   */
  protected static ORADataFactory[]    _factory = new ORADataFactory[4];
  protected static final OcsQCastT _OcsQCastTFactory;
  static {
    _factory[1] = OcsQExprT.getORADataFactory();  // Expr
    _OcsQCastTFactory = new OcsQCastT();
    _map.put("OCS_Q_CAST_T", _OcsQCastTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQCastTFactory; }

  @Override
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[4], _sqlType, _factory); }

  public OcsQCastT()
  {
    super();
    _init_struct(true);
  }

  public OcsQCastT(String alias, OcsQExprT expr, String typeName, String castMultiset)
    throws SQLException
  {
    // The struct must exist before the four setters fill positions 0 to 3.
    _init_struct(true);
    setAlias(alias);
    setExpr(expr);
    setTypeName(typeName);
    setCastMultiset(castMultiset);
  }

  @Override
  public Datum toDatum(Connection c) throws SQLException
  {
    // Converts on the given connection to an OCS_Q_CAST_T STRUCT, with the inner expression
    // nested.
    return _struct.toDatum(c, "OCS_Q_CAST_T");
  }
  
  @Override
  public ORAData create(Datum d, int sqlType)
    throws java.sql.SQLException
  { return create(null, d, sqlType); }
  
  /**
   * Returns null for a null datum; otherwise fills the given object, or a new OcsQCastT when none
   * is given, from the STRUCT.
   */
  protected ORAData create(OcsQCastT o, Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQCastT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  @Override
  protected ORAData createExact(Datum d, int sqlType)
    throws SQLException
  {
    return create(null, d, sqlType);
  }

  /**
   * Index 1 holds the expression being cast.
   */
  public OcsQExprT getExpr() throws SQLException
  {
    return (OcsQExprT)_struct.getAttribute(1);
  }

  public void setExpr(OcsQExprT expr) throws SQLException
  {
    _struct.setAttribute(1, expr);
  }

  /**
   * Index 2 is a plain string; no factory applies.
   */
  public String getTypeName() throws SQLException
  {
    return (String) _struct.getAttribute(2);
  }

  public void setTypeName(String typeName) throws SQLException
  {
    _struct.setAttribute(2, typeName);
  }

  /**
   * Index 3 is stored and returned as a string as is; nothing here checks its value.
   */
  public String getCastMultiset() throws SQLException
  {
    return (String) _struct.getAttribute(3);
  }

  public void setCastMultiset(String castMultiset) throws SQLException
  {
    _struct.setAttribute(3, castMultiset);
  }

}  // end of class OcsQCastT
