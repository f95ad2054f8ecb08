/*
 * Maps OCS_Q_INTERVAL_YM_T, an INTERVAL YEAR TO MONTH literal, to a two-attribute MutableStruct.
 * Loading the class registers its factory in the inherited _map under the SQL type name.
 * createExact then builds a fresh OcsQIntervalYmT from a fetched STRUCT. The interval travels as
 * VARCHAR text such as "1-6", so callers format and parse it themselves.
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
 * An INTERVAL YEAR TO MONTH literal: alias, then the interval as its literal text (e.g. "1-6").
 */
public class OcsQIntervalYmT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_INTERVAL_YM_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Both slots are VARCHAR: the alias, then the interval text at index 1.
   */
  protected static int[] _sqlType = { OracleTypes.VARCHAR, OracleTypes.VARCHAR };
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  /**
   * Declared after the arrays, because its constructor's _init_struct reads them during static
   * initialization.
   */
  protected static final OcsQIntervalYmT _OcsQIntervalYmTFactory = new OcsQIntervalYmT();

  static
  {
    // Registers under the SQL name when the class is initialized.
    _map.put(_SQL_NAME, _OcsQIntervalYmTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQIntervalYmTFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory); }

  public OcsQIntervalYmT()
  { _init_struct(true); }

  public OcsQIntervalYmT(String alias, String value) throws SQLException
  { _init_struct(true); setAlias(alias); setValue(value); }

  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  protected ORAData create(OcsQIntervalYmT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQIntervalYmT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Always returns a new instance filled from the datum.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * Returns the stored text unchanged, for example "1-6".
   */
  public String getValue() throws SQLException
  { return (String) _struct.getAttribute(1); }

  public void setValue(String value) throws SQLException
  { _struct.setAttribute(1, value); }
}
