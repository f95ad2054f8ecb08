/*
 * Wraps a REF to an OCS_Q_TIMESTAMP_T object for JDBC. getORADataFactory returns one shared
 * instance whose create wraps fetched REF datums. toDatum returns the held REF unchanged. getValue
 * dereferences the REF into an OcsQTimestampT, and setValue stores one at the referenced row over
 * the REF's connection.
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

// ObjectRef Class for oracle.ocs.csi.impl.db.OcsQTimestampT
public class OcsQTimestampTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE      = "OCS_Q_TIMESTAMP_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.REF;

  /**
   * Null on the factory instance; create is the only place it is set.
   */
  REF                        _ref;

  private static final OcsQTimestampTRef _OcsQTimestampTRefFactory = new OcsQTimestampTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQTimestampTRefFactory; }
  
  public Datum toDatum(Connection conn) throws SQLException
  { 
    return _ref; 
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsQTimestampTRef r = new OcsQTimestampTRef(); 
    r._ref = (REF) d;
    return r;
  }
  /**
   * Rewraps the datum of any ORAData, fetched with a null connection. A non-REF datum or another
   * failure is rethrown as SQLException naming the source class.
   */
  public static OcsQTimestampTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQTimestampTRef) getORADataFactory().create
      (o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+
      " to OcsQTimestampTRef: "+exn.toString()); }
  }

  public OcsQTimestampT getValue() throws SQLException
  { return (OcsQTimestampT) OcsQTimestampT.getORADataFactory().create(
    _ref.getSTRUCT(), OracleTypes.REF); }

  public void setValue(OcsQTimestampT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
