/*
 * Wraps an Oracle REF that points to an OCS_Q_NLS_UPPER_T object so it can pass through JDBC as
 * ORAData. The shared factory instance turns a REF datum into a wrapper, toDatum hands the same
 * REF back, and getValue and setValue read or overwrite the object the REF points to, using the
 * REF's own connection.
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

public class OcsQNlsUpperTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NLS_UPPER_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsQNlsUpperTRef _OcsQNlsUpperTRefFactory = new OcsQNlsUpperTRef();
  public static ORADataFactory getORADataFactory() { return _OcsQNlsUpperTRefFactory; }
  /* constructor */
  public OcsQNlsUpperTRef() { }
  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }
  /**
   * A null datum gives null; any other datum must be a REF, so a non-REF datum fails here with a
   * ClassCastException.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsQNlsUpperTRef r = new OcsQNlsUpperTRef();
     r._ref = (REF) d;
    return r;
  }
  /**
   * The source's datum is taken without a connection and rewrapped; any failure, such as that
   * datum not being a REF, is rethrown as an SQLException naming the source's class.
   */
  public static OcsQNlsUpperTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try { 
      return (OcsQNlsUpperTRef) getORADataFactory().create(
        o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQNlsUpperTRef: "+exn.toString()); }
  }
  /**
   * Fetches the referenced STRUCT from the database and has the OcsQNlsUpperT factory build the
   * Java object from it, so it needs a REF set through create or cast.
   */
  public OcsQNlsUpperT getValue() throws SQLException {
    return (OcsQNlsUpperT) OcsQNlsUpperT.getORADataFactory().create( _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  /**
   * The value is converted on the same connection the REF came from before it is written through
   * the REF.
   */
  public void setValue(OcsQNlsUpperT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
