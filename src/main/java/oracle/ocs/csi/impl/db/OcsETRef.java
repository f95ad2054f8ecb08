/*
 * Holds a database REF to a stored OCS_E_T object. create wraps an incoming REF and toDatum
 * returns it unchanged, while getValue and setValue read or overwrite the referenced object
 * through the OcsET factory.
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

public class OcsETRef 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_E_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;
  
  REF _ref;

  private static final OcsETRef _OcsETRefFactory = new OcsETRef();
  
  public static ORADataFactory
  getORADataFactory()
  { return _OcsETRefFactory; }
    public Datum toDatum(Connection c) throws SQLException
    {
      return _ref;
    }
  
    public ORAData create(Datum d, int sqlType) throws SQLException
    {
      if (d == null) return null;
      OcsETRef r = new OcsETRef();
      r._ref = (REF)d;
      return  r;
    }
  
    public static OcsETRef cast(ORAData o) throws SQLException
    {
      if (o == null) return null;
      // The datum is taken with a null connection; any failure, including a datum that is not a
      // REF, is rethrown as an SQLException naming the source class.
      try { return (OcsETRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
      catch (Exception exn)
      { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsETRef: "+exn.toString()); }
    }
    public OcsET getValue() throws SQLException
    {
      // Dereferences the REF to its STRUCT and builds the OcsET from it.
      return (OcsET) OcsET.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
    }

    public void setValue(OcsET c) throws SQLException
    {
      _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
    }
  
}
