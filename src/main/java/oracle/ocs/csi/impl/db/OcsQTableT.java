/*
 * Maps OCS_Q_TABLE_T, a FROM-list table with an alias, to a three-attribute MutableStruct of
 * VARCHARs. Loading the class registers its factory in the inherited _map under the SQL type name.
 * createExact then builds a fresh OcsQTableT from a fetched STRUCT. The table name sits in
 * attribute 1 and the schema name in attribute 2.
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

/**
 * A table in a FROM list: alias, then the table name and the schema name (empty for none).
 */
public class OcsQTableT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_TABLE_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Three VARCHAR slots. The array length must agree with the Object[3] in _init_struct and with
   * the _factory array.
   */
  protected static int[] _sqlType = { OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.VARCHAR };
  protected static ORADataFactory[] _factory = new ORADataFactory[3];
  /**
   * Declared after the arrays, because constructing it runs _init_struct, which reads them.
   */
  protected static final OcsQTableT _OcsQTableTFactory = new OcsQTableT();

  static
  {
    // Registers under the SQL name when the class is initialized.
    _map.put(_SQL_NAME, _OcsQTableTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQTableTFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }

  public OcsQTableT()
  { _init_struct(true); }

  /**
   * For example, ("t", "EMP", "") stores "EMP" as attribute 1 and an empty schema as attribute 2,
   * following the empty-for-none rule.
   */
  public OcsQTableT(String alias, String tableName, String schemaName) throws SQLException
  { _init_struct(true); setAlias(alias); setTableName(tableName); setSchemaName(schemaName); }

  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  protected ORAData create(OcsQTableT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQTableT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Always returns a new instance, never the passed-in one.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  public String getTableName() throws SQLException
  { return (String) _struct.getAttribute(1); }

  public void setTableName(String tableName) throws SQLException
  { _struct.setAttribute(1, tableName); }

  public String getSchemaName() throws SQLException
  { return (String) _struct.getAttribute(2); }

  public void setSchemaName(String schemaName) throws SQLException
  { _struct.setAttribute(2, schemaName); }
}
