/*
 * Maps OCS_SIMPLE_STRING_T, the OcsStringT subtype that holds an actual string value, to a
 * two-attribute MutableStruct. When OcsStringT.createFromFactory finds this factory under the
 * datum's type name, it calls createExact here, so the caller receives an OcsSimpleStringT. The
 * factory is registered both by this class's static block and by OcsStringT.init, under the same
 * name and with the same instance.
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
 * Subtype of OcsStringT holding the string itself: the CHAR placeholder at 0, the value at 1.
 */
public class OcsSimpleStringT extends OcsStringT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_SIMPLE_STRING_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Code 1 (CHAR) for the inherited placeholder at 0, then VARCHAR for the value at 1. These
   * shadow the parent's one-slot arrays, so this class's _init_struct and create use them.
   */
  protected static int[] _sqlType = { 1, OracleTypes.VARCHAR };
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  /**
   * Declared after the arrays, because its constructor's _init_struct reads them during static
   * initialization.
   */
  protected static final OcsSimpleStringT _OcsSimpleStringTFactory = new OcsSimpleStringT();

  static
  {
    // Writes into OcsStringT's shared map. Hashtable rejects a null value, which is another reason
    // the factory must already exist when this block runs.
    _map.put(_SQL_NAME, _OcsSimpleStringTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsSimpleStringTFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory); }

  /**
   * The implicit super() runs OcsStringT(), whose _init_struct(true) call dispatches to the
   * override below. This call then builds the struct again, replacing the first one.
   */
  public OcsSimpleStringT()
  { _init_struct(true); }

  public OcsSimpleStringT(String dummy, String value) throws SQLException
  { _init_struct(true); setDummy(dummy); setValue(value); }

  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  protected ORAData create(OcsSimpleStringT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsSimpleStringT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Overrides the parent's createExact, so factory lookups by OCS_SIMPLE_STRING_T return this
   * subtype instead of a bare OcsStringT.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  public String getValue() throws SQLException
  { return (String) _struct.getAttribute(1); }

  public void setValue(String value) throws SQLException
  { _struct.setAttribute(1, value); }
}
