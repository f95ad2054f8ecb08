/*
 * Wraps an Oracle REF to an OCS_Q_NVARCHAR2_T object for use as ORAData. A REF datum goes in
 * through create and comes back unchanged from toDatum, while getValue and setValue dereference
 * the REF, using the OcsQNvarchar2T factory to read and the REF's own connection to write.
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

public class OcsQNvarchar2TRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_NVARCHAR2_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsQNvarchar2TRef _OcsQNvarchar2TRefFactory = new OcsQNvarchar2TRef();
  public static ORADataFactory getORADataFactory() { return _OcsQNvarchar2TRefFactory; }
  /* constructor */
  public OcsQNvarchar2TRef() { }
  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }
  /**
   * Null in, null out; the cast to REF fails on any other datum type.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsQNvarchar2TRef r = new OcsQNvarchar2TRef();
     r._ref = (REF) d;
    return r;
  }
  /**
   * Wraps the datum of any ORAData whose toDatum works without a connection and returns a REF;
   * otherwise the error comes back as an SQLException.
   */
  public static OcsQNvarchar2TRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try { 
      return (OcsQNvarchar2TRef) getORADataFactory().create(
        o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQNvarchar2TRef: "+exn.toString()); }
  }
  /**
   * Dereferences the REF by fetching its STRUCT, then turns that STRUCT into an OcsQNvarchar2T.
   */
  public OcsQNvarchar2T getValue() throws SQLException {
    return (OcsQNvarchar2T) OcsQNvarchar2T.getORADataFactory().create( _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  /**
   * The new value is converted to a STRUCT on the REF's connection and then saved at the
   * referenced location.
   */
  public void setValue(OcsQNvarchar2T c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
