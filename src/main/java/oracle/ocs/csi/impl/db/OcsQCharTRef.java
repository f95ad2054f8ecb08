/*
 * Holds a database REF to an OCS_Q_CHAR_T object and exposes it through the ORAData interfaces.
 * The static instance acts as the factory: create stores the incoming REF in a new wrapper, and
 * toDatum returns that REF unchanged. getValue fetches the referenced STRUCT and decodes it with
 * OcsQCharT's factory, and setValue writes an OcsQCharT back through the REF.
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

public class OcsQCharTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_CHAR_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
  
  private static final OcsQCharTRef _OcsQCharTRefFactory = new OcsQCharTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQCharTRefFactory; }
  
  /* constructor */
  public OcsQCharTRef()
  {
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  /**
   * A null datum gives null rather than a wrapper with no REF. A datum that is not a REF fails the
   * cast with a ClassCastException.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQCharTRef r = new OcsQCharTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQCharTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQCharTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQCharTRef: "+exn.toString()); }
  }
  
  public OcsQCharT getValue() throws SQLException
  {
    return (OcsQCharT) OcsQCharT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }
  
  public void setValue(OcsQCharT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
