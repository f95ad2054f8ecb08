/*
 * Wraps an Oracle REF that points to an OCS_ENTITY_RS_T object. The REF can be passed through JDBC
 * as is, or dereferenced to read or replace the object it targets. An instance built with the
 * no-argument constructor holds no REF. Only instances returned by create or cast carry one, so
 * the value methods need such an instance.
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

public class OcsEntityRsTRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "OCS_ENTITY_RS_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  REF _ref;
  private static final OcsEntityRsTRef _OcsEntityRsTRefFactory = new OcsEntityRsTRef();
  public static ORADataFactory getORADataFactory() { return _OcsEntityRsTRefFactory; }
  
  /* constructor */
  public OcsEntityRsTRef()
  { 
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // Returns the wrapped REF unchanged; it is null on an instance made by the public constructor.
    return _ref;
  }
  public ORAData create(Datum d, int sqlType) throws SQLException   
  {
    if (d == null) return null;
    OcsEntityRsTRef r = new OcsEntityRsTRef(); 
    r._ref = (REF) d;
    return r; 
  }
  
  /**
   * Converts any ORAData by taking its datum with no connection and wrapping it as a REF. A
   * non-REF datum or any other failure is rethrown as SQLException naming the source class; null
   * input gives null.
   */
  public static OcsEntityRsTRef cast(ORAData o) throws SQLException 
  {
    if (o == null) return null;
    try { return (OcsEntityRsTRef) getORADataFactory().create(
      o.toDatum(null),OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsEntityRsTRef: "+exn.toString()); }
  }
  
  public OcsEntityRsT getValue() throws SQLException
  {
    // Fetches the referenced STRUCT and decodes it through OcsEntityRsT's factory.
    return (OcsEntityRsT) OcsEntityRsT.getORADataFactory().create(
      _ref.getSTRUCT(),OracleTypes.REF);
  }
  public void setValue(OcsEntityRsT c) throws SQLException
  {
    // Encodes the object with the REF's own connection and writes it back through the REF.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
