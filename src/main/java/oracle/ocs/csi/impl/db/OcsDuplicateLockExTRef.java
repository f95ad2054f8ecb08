/*
 * Holds a database REF pointing at a stored duplicate-lock error object. create wraps a REF read
 * over JDBC and toDatum returns it unchanged. getValue and setValue fetch or replace the object it
 * points at, converting through the OcsDuplicateLockExT factory.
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

public class OcsDuplicateLockExTRef 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_DUPLICATE_LOCK_EX_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;

  
  private static final OcsDuplicateLockExTRef _OcsDuplicateLockExTRefFactory = new OcsDuplicateLockExTRef();
  
  public static ORADataFactory
  getORADataFactory()
  { return _OcsDuplicateLockExTRefFactory; }
  /* constructor */
  public OcsDuplicateLockExTRef()
  {
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsDuplicateLockExTRef r = new OcsDuplicateLockExTRef();
    r._ref = (REF)d;
    return  r;
  }
  
  public static OcsDuplicateLockExTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // toDatum is called with no connection; a value whose datum is not a REF fails the cast in
    // create and is reported as an SQLException naming its class.
    try { return (OcsDuplicateLockExTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsDuplicateLockExTRef: "+exn.toString()); }
  }
  public OcsDuplicateLockExT getValue() throws SQLException
  {
    return (OcsDuplicateLockExT) OcsDuplicateLockExT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(OcsDuplicateLockExT c) throws SQLException
  {
    // The new value is encoded on the connection the REF came from before it is written through.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
