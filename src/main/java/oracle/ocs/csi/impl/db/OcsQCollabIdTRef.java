/*
 * Wraps a REF to an OCS_Q_COLLAB_ID_T object so it can pass to and from JDBC as ORAData. create,
 * reached through the shared factory, puts an incoming REF datum into a new wrapper. getValue
 * dereferences it into an OcsQCollabIdT, and setValue stores one back, using the REF's own
 * connection for the conversion.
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

public class OcsQCollabIdTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_COLLAB_ID_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
  
  private static final OcsQCollabIdTRef _OcsQCollabIdTRefFactory = new OcsQCollabIdTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQCollabIdTRefFactory; }
  
  /* constructor */
  public OcsQCollabIdTRef()
  {
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQCollabIdTRef r = new OcsQCollabIdTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQCollabIdTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQCollabIdTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQCollabIdTRef: "+exn.toString()); }
  }
  
  public OcsQCollabIdT getValue() throws SQLException
  {
    return (OcsQCollabIdT) OcsQCollabIdT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }
  
  /**
   * The object is converted with the connection the REF came from, so no connection is passed in.
   * The converted datum must be a STRUCT for the cast to hold.
   */
  public void setValue(OcsQCollabIdT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
