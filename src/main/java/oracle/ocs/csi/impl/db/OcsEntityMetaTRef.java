/*
 * Holds a database REF to a stored OCS_ENTITY_META_T object. create wraps a REF read over JDBC and
 * toDatum hands the same REF back. getValue dereferences it into an OcsEntityMetaT, and setValue
 * writes one through it.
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

public class OcsEntityMetaTRef 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_ENTITY_META_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;

  private static final OcsEntityMetaTRef _OcsEntityMetaTRefFactory = new OcsEntityMetaTRef();
  
  public static ORADataFactory
  getORADataFactory()
  { return _OcsEntityMetaTRefFactory; }
  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    OcsEntityMetaTRef r = new OcsEntityMetaTRef();
    r._ref = (REF)d;
    return  r;
  }
  
  public static OcsEntityMetaTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Conversion goes through toDatum with a null connection; if the resulting datum is not a REF
    // the cast fails and an SQLException naming the source class is thrown.
    try { return (OcsEntityMetaTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsEntityMetaTRef: "+exn.toString()); }
  }
  public OcsEntityMetaT getValue() throws SQLException
  {
    return (OcsEntityMetaT) OcsEntityMetaT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(OcsEntityMetaT c) throws SQLException
  {
    // The value is encoded using the REF's own connection.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
  
}
