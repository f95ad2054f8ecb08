/*
 * Wraps a database REF that points at a VS_SCAN_RESULT_T object, so callers can pass the reference
 * around, dereference it into a VsScanResultT, or overwrite the object it points at. create and
 * cast produce wrappers that hold a REF, but the no-argument constructor leaves _ref null, so
 * getValue and setValue need a wrapper from one of those two.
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

public class VsScanResultTRef implements ORAData, ORADataFactory { 

  public static final String _SQL_BASETYPE = "VS_SCAN_RESULT_T";

  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final VsScanResultTRef _VsScanResultTRefFactory = new VsScanResultTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _VsScanResultTRefFactory; }

  /* constructor */
  public VsScanResultTRef()
  {
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // The connection is ignored; the held REF is already a database value.
    return _ref;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null; 
    VsScanResultTRef r = new VsScanResultTRef();
    r._ref = (REF) d;
    return r;
  }

  public static VsScanResultTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Rebuilds the wrapper from o's datum, taken with a null connection; any failure, such as a
    // datum that is not a REF, is rethrown as a SQLException naming o's class.
    try { return (VsScanResultTRef) getORADataFactory().create(
      o.toDatum(null), OracleTypes.REF);
    } catch (Exception exn)
      { throw new SQLException("Unable to convert "+o.getClass().getName()+" to VsScanResultTRef: "+exn.toString()); }
  }

  public VsScanResultT getValue() throws SQLException
  {
    // Fetches the STRUCT the REF points at and converts it through VsScanResultT's factory.
    return (VsScanResultT) VsScanResultT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(VsScanResultT c) throws SQLException
  {
    // Serializes c on the REF's own connection and writes the result over the object the REF
    // points at.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
