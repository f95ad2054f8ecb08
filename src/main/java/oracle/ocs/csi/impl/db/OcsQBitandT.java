/*
 * Represents an OCS_Q_BITAND_T query-expression node: an alias plus left and right operands that
 * are themselves OcsQExprT structs. Because both operands use the OcsQExprT factory, nested
 * STRUCTs read back as expression objects and form a tree. Unlike the error types, create
 * instantiates this class directly, and createExact just delegates to create.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQBitandT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME    = "OCS_Q_BITAND_T";
  public static final int    _SQL_TYPECODE = 2002;

  /**
   * Position 0 is the VARCHAR alias; positions 1 and 2 are STRUCT operands.
   */
  protected static int[]               _sqlType = {  12,2002,2002 };
  /**
   * The slot for the alias is left null; the two operand slots share the OcsQExprT factory.
   */
  protected static ORADataFactory[]    _factory = new ORADataFactory[3];
  protected static final OcsQBitandT _OcsQBitandTFactory;
  static {
    _factory[1] = OcsQExprT.getORADataFactory();  // Lhs
    _factory[2] = OcsQExprT.getORADataFactory();  // Rhs
    _OcsQBitandTFactory = new OcsQBitandT();
    // The _map key matches the type name used by toDatum.
    _map.put("OCS_Q_BITAND_T", _OcsQBitandTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQBitandTFactory; }

  @Override
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }

  public OcsQBitandT()
  {
    super();
    _init_struct(true);
  }

  public OcsQBitandT(String alias, OcsQExprT lhs, OcsQExprT rhs)
    throws SQLException
  {
    // Allocates the 3-slot struct before the setters write alias, lhs and rhs into positions 0, 1
    // and 2.
    _init_struct(true);
    setAlias(alias);
    setLhs(lhs);
    setRhs(rhs);
  }

  @Override
  public Datum toDatum(Connection c) throws SQLException
  {
    // Packs alias and both operands into an OCS_Q_BITAND_T STRUCT on the given connection;
    // operands are converted as nested structs.
    return _struct.toDatum(c, "OCS_Q_BITAND_T");
  }
  
  @Override
  public ORAData create(Datum d, int sqlType)
    throws java.sql.SQLException
  { return create(null, d, sqlType); }
  
  /**
   * A null datum gives null; a null target becomes a new OcsQBitandT, so results read here are
   * always this class.
   */
  protected ORAData create(OcsQBitandT o, Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQBitandT();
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
   * Left operand at index 1, read as OcsQExprT through its factory.
   */
  public OcsQExprT getLhs() throws SQLException
  {
    return (OcsQExprT)_struct.getAttribute(1);
  }

  public void setLhs(OcsQExprT lhs) throws SQLException
  {
    _struct.setAttribute(1, lhs);
  }

  /**
   * Right operand at index 2, read the same way as the left.
   */
  public OcsQExprT getRhs() throws SQLException
  {
    return (OcsQExprT)_struct.getAttribute(2);
  }

  public void setRhs(OcsQExprT rhs) throws SQLException
  {
    _struct.setAttribute(2, rhs);
  }

}  // end of class
