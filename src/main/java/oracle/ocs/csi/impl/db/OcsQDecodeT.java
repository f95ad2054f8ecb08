/*
 * Maps OCS_Q_DECODE_T to Java as a two-slot MutableStruct whose slot 1 holds a whole collection of
 * expressions (OcsQExprTblT) rather than a single nested struct. The static block sets that slot's
 * factory, creates the shared factory instance and registers it in the inherited _map. create
 * wraps incoming STRUCT data with this layout, and toDatum packs it back under _SQL_NAME.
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

public class OcsQDecodeT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_DECODE_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  /**
   * Code 12 is VARCHAR and 2003 is ARRAY, so slot 1 is decoded as a collection by the factory
   * placed at _factory[1].
   */
  protected static int[] _sqlType =  { 12,2003 };
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  protected static final OcsQDecodeT _OcsQDecodeTFactory;
  
  static
  {
    _factory[1] = OcsQExprTblT.getORADataFactory();
    _OcsQDecodeTFactory = new OcsQDecodeT();
    _map.put(_SQL_NAME, _OcsQDecodeTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQDecodeTFactory; }
  
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory); }
  
  public OcsQDecodeT()
  {
    _init_struct(true);
  }
  public OcsQDecodeT(String alias, OcsQExprTblT tblValue) throws SQLException
  {
    _init_struct(true);
    setAlias(alias);
    setTblValue(tblValue);
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  /**
   * Both create(Datum,int) and createExact pass null here, which gives a fresh OcsQDecodeT. A
   * non-null o is reused, and its struct is replaced.
   */
  protected ORAData create(OcsQDecodeT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQDecodeT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  public OcsQExprTblT getTblValue() throws SQLException
  {
    return (OcsQExprTblT) _struct.getAttribute(1);
  }
  
  public void setTblValue(OcsQExprTblT tblValue) throws SQLException
  {
    _struct.setAttribute(1, tblValue);
  }
  
}
