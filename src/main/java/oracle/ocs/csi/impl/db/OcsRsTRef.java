/*
 * Wraps an Oracle REF to an OCS_RS_T object. The shared factory turns REF datums into wrappers,
 * and toDatum hands the same REF back. getValue fetches the referenced STRUCT and converts it
 * through the OcsRsT factory. setValue stores an OcsRsT back through the REF using the REF's
 * connection.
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

public class OcsRsTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_RS_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;
  
  private static final OcsRsTRef _OcsRsTRefFactory = 
    new OcsRsTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsRsTRefFactory; }
  /* constructor */
  public OcsRsTRef()
  {
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    // A null datum gives a null wrapper, not one holding a null REF.
    if (d == null) return null;
    OcsRsTRef r = new OcsRsTRef();
    r._ref = (REF) d;
    return r;
  }
  public static OcsRsTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { 
      // The datum is taken with a null connection and must be a REF. Anything else is reported as
      // an SQLException.
      return (OcsRsTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); } 
    catch (Exception exn) 
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsRsTRef: "+exn.toString());
    }
  }
  public OcsRsT getValue() throws SQLException
  {
    return (OcsRsT) OcsRsT.getORADataFactory().create(
    _ref.getSTRUCT(), _SQL_TYPECODE);
  }
  public void setValue(OcsRsT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
