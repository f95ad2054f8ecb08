/*
 * Carries a REF to an OCS_Q_DATE_T object between Java and the database as ORAData. The shared
 * instance is the factory that wraps incoming REF data, and toDatum gives back the stored REF.
 * getValue fetches the target STRUCT and builds an OcsQDateT from it, and setValue writes an
 * OcsQDateT through the REF.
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

public class OcsQDateTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_DATE_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  /**
   * This field is package-visible, and the public constructor leaves it null. Only create fills
   * it, so getValue and setValue need an instance that came from create.
   */
  REF _ref;
  
  private static final OcsQDateTRef _OcsQDateTRefFactory = new OcsQDateTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQDateTRefFactory; }
  
  /* constructor */
  public OcsQDateTRef()
  {
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsQDateTRef r = new OcsQDateTRef();
    r._ref = (REF) d;
    return r;
  }
  
  public static OcsQDateTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (OcsQDateTRef) getORADataFactory().create(
      o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQDateTRef: "+exn.toString()); }
  }
  
  public OcsQDateT getValue() throws SQLException
  {
    return (OcsQDateT) OcsQDateT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }
  
  public void setValue(OcsQDateT c) throws SQLException
  {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
