/*
 * Wraps a database REF that points at an OCS_Q_OP_BETWEEN_T object. The shared factory instance
 * builds wrappers from REF datums, and cast rewraps another ORAData's datum. getValue and setValue
 * follow the REF to read or replace the object as an OcsQOpBetweenT.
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

public class OcsQOpBetweenTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE= "OCS_Q_OP_BETWEEN_T";
  public static final int    _SQL_TYPECODE= OracleTypes.REF;
  
  REF _ref;

  private static final OcsQOpBetweenTRef _OcsQOpBetweenTRefFactory = new OcsQOpBetweenTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpBetweenTRefFactory; }

  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;    
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    
    OcsQOpBetweenTRef r = new OcsQOpBetweenTRef();
    // A datum that is not a REF fails here with ClassCastException, which cast turns into
    // SQLException.
    r._ref = (REF) d;
    
    return r;    
  }

  public static OcsQOpBetweenTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try
    { return (OcsQOpBetweenTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpBetweenTRef: "+exn.toString()); }    
  }
  
  public OcsQOpBetweenT getValue() throws SQLException
  {
    // OcsQOpBetweenT's create does not use the REF type code passed along; it casts the fetched
    // datum to STRUCT.
    return (OcsQOpBetweenT) OcsQOpBetweenT.getORADataFactory().create(
 _ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OcsQOpBetweenT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
