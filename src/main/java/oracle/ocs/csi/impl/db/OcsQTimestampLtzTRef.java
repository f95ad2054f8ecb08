/*
 * Wraps a REF to an OCS_Q_TIMESTAMP_LTZ_T object so JDBC can fetch and bind it. A single factory
 * instance from getORADataFactory creates the wrappers. toDatum returns the held REF whatever
 * connection is passed. getValue loads the referenced struct as an OcsQTimestampLtzT, and setValue
 * writes one back through the REF using the REF's own connection.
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

// ObjectRef Class for oracle.ocs.csi.impl.db.OcsQTimestampLtzT
public class OcsQTimestampLtzTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE      = "OCS_Q_TIMESTAMP_LTZ_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.REF;

  /**
   * Remains null on the factory instance; set only by create.
   */
  REF                        _ref;

  private static final OcsQTimestampLtzTRef _OcsQTimestampLtzTRefFactory = new OcsQTimestampLtzTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQTimestampLtzTRefFactory; }
  
  public Datum toDatum(Connection conn) throws SQLException
  { 
    return _ref; 
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OcsQTimestampLtzTRef r = new OcsQTimestampLtzTRef(); 
    r._ref = (REF) d;
    return r;
  }
  /**
   * Uses the source object's datum, taken with a null connection. Anything other than a REF makes
   * the cast fail, and that failure is reported as SQLException naming the source class.
   */
  public static OcsQTimestampLtzTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQTimestampLtzTRef) getORADataFactory().create
      (o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+
      " to OcsQTimestampLtzTRef: "+exn.toString()); }
  }

  public OcsQTimestampLtzT getValue() throws SQLException
  { return (OcsQTimestampLtzT) OcsQTimestampLtzT.getORADataFactory().create(
    _ref.getSTRUCT(), OracleTypes.REF); }

  public void setValue(OcsQTimestampLtzT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
