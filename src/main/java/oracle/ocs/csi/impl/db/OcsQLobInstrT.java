/*
 * Maps the OCS_Q_LOBINSTR_T object type, a subtype of OcsQExprT, to Java. It holds an alias plus
 * three nested expressions, lobLoc, pattern and offset, in a four-slot MutableStruct. Loading the
 * class registers its factory in _map under the SQL type name. Objects are built empty, through
 * the four-argument constructor, or from a driver STRUCT through create. toDatum packs them back
 * into a STRUCT of that type.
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

public class OcsQLobInstrT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_LOBINSTR_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  /**
   * One code per attribute, in attribute order. Slot 0 holds the alias; slots 1 to 3 are the ones
   * given an OcsQExprT factory below, so nested expressions are read back as OcsQExprT objects.
   */
  protected static int[] _sqlType =
    { 12,2002,2002,2002 };
  /**
   * Slot 0 stays null because the alias is a plain string with no factory.
   */
  protected static ORADataFactory[] _factory =
    new ORADataFactory[4];
  protected static final OcsQLobInstrT _OcsQLobInstrTFactory;
  
  /* attribute factories must be set before the factory instance is built and registered */
  static
  {
    _factory[1] = OcsQExprT.getORADataFactory();
    _factory[2] = OcsQExprT.getORADataFactory();
    _factory[3] = OcsQExprT.getORADataFactory();
    _OcsQLobInstrTFactory = new OcsQLobInstrT();
    _map.put(_SQL_NAME, _OcsQLobInstrTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQLobInstrTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
    { if (init) _struct = new MutableStruct(new Object[4], _sqlType, _factory); }
  public OcsQLobInstrT()
  { super(); _init_struct(true); }
  public OcsQLobInstrT(String alias, OcsQExprT lobLoc, OcsQExprT pattern, OcsQExprT offset) throws SQLException
  { super(); _init_struct(true); setAlias(alias); setLobLoc(lobLoc); setPattern(pattern); setOffset(offset); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsQLobInstrT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQLobInstrT();
    // The wrapped STRUCT replaces the empty struct the constructor made. The shared _sqlType and
    // _factory arrays decide how each attribute is converted.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  /* accessor methods */
  public OcsQExprT getLobLoc() throws SQLException
  { return (OcsQExprT) _struct.getAttribute(1); }
  
  public void setLobLoc(OcsQExprT lobLoc) throws SQLException
  { _struct.setAttribute(1, lobLoc); }
  
  public OcsQExprT getPattern() throws SQLException
  { return (OcsQExprT) _struct.getAttribute(2); }
  
  public void setPattern(OcsQExprT pattern) throws SQLException
  { _struct.setAttribute(2, pattern); }
  
  public OcsQExprT getOffset() throws SQLException
  { return (OcsQExprT) _struct.getAttribute(3); }
  
  public void setOffset(OcsQExprT offset) throws SQLException
  { _struct.setAttribute(3, offset); }
  
}
