/*
 * Wraps an Oracle REF to an OCS_Q_NULL_T object so it can travel as ORAData. create wraps a REF
 * datum, toDatum returns it unchanged, and getValue and setValue fetch or overwrite the referenced
 * object, going through the OcsQNullT factory and the REF's own connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsQNullTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NULL_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsQNullTRef _OcsQNullTRefFactory = new OcsQNullTRef();
  public static ORADataFactory getORADataFactory() { return _OcsQNullTRefFactory; }
  /* constructor */
  public OcsQNullTRef() { }
  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }
  /**
   * Returns null for a null datum; a datum of any other kind than REF throws ClassCastException.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsQNullTRef r = new OcsQNullTRef();
     r._ref = (REF) d;
    return r;
  }
  /**
   * Any exception raised while fetching or wrapping the source datum is reported as an
   * SQLException with the source class name.
   */
  public static OcsQNullTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try { 
      return (OcsQNullTRef) getORADataFactory().create(
        o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQNullTRef: "+exn.toString()); }
  }
  /**
   * OcsQNullT's create builds an OcsQNullT directly, so this cast always matches.
   */
  public OcsQNullT getValue() throws SQLException {
    return (OcsQNullT) OcsQNullT.getORADataFactory().create( _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  /**
   * The STRUCT must be built on the REF's connection before it can be stored through the REF.
   */
  public void setValue(OcsQNullT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
