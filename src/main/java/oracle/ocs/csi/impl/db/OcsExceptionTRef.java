/*
 * Holds an Oracle REF to an OCS_EXCEPTION_T object for passing through JDBC or for dereferencing.
 * getValue decodes the target through OcsExceptionT's factory, so a registered subtype comes back
 * as its subclass. The public constructor leaves the REF null; usable instances come from create
 * or cast.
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

public class OcsExceptionTRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "OCS_EXCEPTION_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsExceptionTRef _OcsExceptionTRefFactory = new OcsExceptionTRef();
  public static ORADataFactory getORADataFactory() { return _OcsExceptionTRefFactory; }
  
  /* constructor */
  public OcsExceptionTRef()
  { 
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  public ORAData create(Datum d, int sqlType) throws SQLException   
  {
    // A null datum gives null; any other datum must be a REF or the cast throws
    // ClassCastException.
    if (d == null) return null;
    OcsExceptionTRef r = new OcsExceptionTRef(); 
    r._ref = (REF) d;
    return r; 
  }
  
  /**
   * Asks the source for its datum with no connection and rewraps it. Any failure, including a
   * non-REF datum, becomes SQLException naming the source class.
   */
  public static OcsExceptionTRef cast(ORAData o) throws SQLException 
  {
    if (o == null) return null;
    try { return (OcsExceptionTRef) getORADataFactory().create(
      o.toDatum(null),OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsExceptionTRef: "+exn.toString()); }
  }
  
  public OcsExceptionT getValue() throws SQLException
  {
    // Dereferences the REF and decodes the STRUCT with the registry-based lookup of OcsExceptionT.
    return (OcsExceptionT) OcsExceptionT.getORADataFactory().create(
      _ref.getSTRUCT(),OracleTypes.REF);
  }
  public void setValue(OcsExceptionT c) throws SQLException
  {
    // Encodes the value on the REF's own connection and stores it through the REF.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
