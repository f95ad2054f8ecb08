/*
 * Lets JDBC read and write a REF to an OCS_Q_CAST_T object as ORAData. A single static instance
 * serves as the factory. create wraps an incoming REF in a new instance, and toDatum returns that
 * REF as is. getValue and setValue dereference it, converting through OcsQCastT's factory and the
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

public class OcsQCastTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_CAST_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
  
  private static final OcsQCastTRef _OcsQCastTRefFactory = new OcsQCastTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQCastTRefFactory; }
  
  /* constructor */
  public OcsQCastTRef()
  {
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQCastTRef r = new OcsQCastTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQCastTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Rewraps whatever datum the source yields. A ClassCastException or any other failure is
    // reported as an SQLException that names the source class.
    try { return (OcsQCastTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQCastTRef: "+exn.toString()); }
  }
  
  public OcsQCastT getValue() throws SQLException
  {
    return (OcsQCastT) OcsQCastT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }
  
  public void setValue(OcsQCastT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
