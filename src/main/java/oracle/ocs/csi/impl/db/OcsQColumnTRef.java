/*
 * References an OCS_Q_COLUMN_T object by REF and lets JDBC treat that reference as ORAData. Values
 * enter through create on the shared factory and leave unchanged through toDatum. getValue
 * dereferences them into OcsQColumnT objects, and setValue replaces the referenced object.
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

public class OcsQColumnTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_COLUMN_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;
  
  private static final OcsQColumnTRef _OcsQColumnTRefFactory = new OcsQColumnTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQColumnTRefFactory; }
  
  /* constructor */
  public OcsQColumnTRef()
  {
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQColumnTRef r = new OcsQColumnTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQColumnTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // The source's toDatum is called with a null connection, and for another REF wrapper this just
    // returns its REF, which is then rewrapped. Any failure, including a non-REF datum, becomes an
    // SQLException that names the source class.
    try { return (OcsQColumnTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQColumnTRef: "+exn.toString()); }
  }
  
  public OcsQColumnT getValue() throws SQLException
  {
    return (OcsQColumnT) OcsQColumnT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }
  
  public void setValue(OcsQColumnT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
