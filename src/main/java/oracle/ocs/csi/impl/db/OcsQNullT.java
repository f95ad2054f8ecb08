/*
 * Maps the OCS_Q_NULL_T database type, whose only attribute is the alias, into the expression
 * family. It registers its name in the shared type table when the class loads, so reads that
 * dispatch through that table can produce it, and its create always builds an OcsQNullT directly
 * without any lookup.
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

public  class OcsQNullT extends OcsQExprT
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_NULL_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * This one VARCHAR attribute shadows the parent's layout, and _init_struct and create use it
   * instead of the parent's.
   */
  protected static int[] _sqlType =  { 12 };
  protected static ORADataFactory[] _factory = new ORADataFactory[1];
  protected static final OcsQNullT _OcsQNullTFactory = new OcsQNullT();
  /**
   * Adds this class to the inherited name table once it is loaded; until then, dispatch by name
   * cannot find OCS_Q_NULL_T unless init has listed it.
   */
  static
  {
    _map.put("OCS_Q_NULL_T", OcsQNullT.getORADataFactory());
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQNullTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[1], _sqlType, _factory); }
  /**
   * The parent constructor runs first, then the struct is rebuilt with this class's one-attribute
   * layout.
   */
  public OcsQNullT()
  { super(); _init_struct(true); }
  public OcsQNullT(String alias) throws SQLException
  { _init_struct(true); setAlias(alias); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { 
    return _struct.toDatum(c, "OCS_Q_NULL_T"); 
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  /**
   * Shares the same struct object rather than copying it, so a later change through either
   * instance shows in both.
   */
  protected void setValueFrom(OcsQNullT o) { _struct = o._struct; }
  /**
   * Unlike the base class, a null target is simply replaced by a new OcsQNullT, so no name lookup
   * happens.
   */
  protected ORAData create(OcsQNullT o, Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    if (o == null) o = new OcsQNullT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
}
