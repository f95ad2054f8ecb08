/*
 * Maps OCS_Q_COLUMN_T, a query expression naming a table column, to a three-attribute
 * MutableStruct of VARCHARs. Loading the class registers its factory in the inherited _map under
 * the SQL type name. createExact then builds a fresh OcsQColumnT from a fetched STRUCT. The table
 * name sits in attribute 1 and the column name in attribute 2.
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
 * A column reference: alias, then the table and the column name.
 */
public class OcsQColumnT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_COLUMN_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * All three slots are VARCHAR. The array must have the same length as the Object[3] built in
   * _init_struct and the _factory array.
   */
  protected static int[] _sqlType = { OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.VARCHAR };
  protected static ORADataFactory[] _factory = new ORADataFactory[3];
  /**
   * Declared after the arrays, because its constructor's _init_struct reads them during static
   * initialization.
   */
  protected static final OcsQColumnT _OcsQColumnTFactory = new OcsQColumnT();

  static
  {
    // Registers this type under its SQL name when the class is initialized.
    _map.put(_SQL_NAME, _OcsQColumnTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQColumnTFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }

  public OcsQColumnT()
  { _init_struct(true); }

  /**
   * For example, ("c", "EMP", "ENAME") stores "EMP" as attribute 1 and "ENAME" as attribute 2,
   * with the alias set through the inherited setter.
   */
  public OcsQColumnT(String alias, String tableName, String columnName) throws SQLException
  { _init_struct(true); setAlias(alias); setTableName(tableName); setColumnName(columnName); }

  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  protected ORAData create(OcsQColumnT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQColumnT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Always returns a new instance, never a reused one.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  public String getTableName() throws SQLException
  { return (String) _struct.getAttribute(1); }

  public void setTableName(String tableName) throws SQLException
  { _struct.setAttribute(1, tableName); }

  public String getColumnName() throws SQLException
  { return (String) _struct.getAttribute(2); }

  public void setColumnName(String columnName) throws SQLException
  { _struct.setAttribute(2, columnName); }
}
