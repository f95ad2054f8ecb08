package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * Root of the row-set object types (OCS_RS_T); its one attribute is a VARCHAR placeholder.
 * Rows come back as the subtype named by their SQL type name.
 */
public class OcsRsT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_RS_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  protected static int[] _sqlType =  { 12 };
  protected static ORADataFactory[] _factory = new ORADataFactory[1];
  protected static final OcsRsT _OcsRsTFactory = new OcsRsT();

  public static ORADataFactory getORADataFactory()
  { return _OcsRsTFactory; }

  /**
   * Shared by the whole hierarchy: SQL type name to factory. Filled once by init, and extended by
   * createFromFactory with schema-qualified names.
   */
  static protected Hashtable<String, ORADataFactory> _map = new Hashtable<String, ORADataFactory>();
  static protected boolean _initialized = false;

  static protected synchronized void init()
  {
    if (!_initialized)
    {
      _initialized = true;
      _map.put(_SQL_NAME, getORADataFactory());
      _map.put("OCS_ENTITY_RS_T", OcsEntityRsT.getORADataFactory());
      _map.put("OCS_ARTIFACT_RS_T", OcsArtifactRsT.getORADataFactory());
    }
  }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[1], _sqlType, _factory); }

  public OcsRsT()
  { _init_struct(true); }

  public OcsRsT(String dummy) throws SQLException
  { _init_struct(true); setDummy(dummy); }

  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * Without a target object, the SQL type name of the datum picks the class.
   */
  protected ORAData create(OcsRsT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsRsT", d, sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {
    OcsRsT o = new OcsRsT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Looks up the exact SQL type name first, then the part after the first dot (the schema
   * prefix), caching that hit under the full name. A name matching neither throws SQLException.
   */
  protected ORAData createFromFactory(String defaultType, Datum d, int sqlType) throws SQLException
  {
    String sqlname = ((STRUCT) d).getSQLTypeName();
    int n;
    init();
    OcsRsT o = (OcsRsT) _map.get(sqlname);
    if (o == null && (n = sqlname.indexOf(".")) >= 0)
    {
      o = (OcsRsT) _map.get(sqlname.substring(n + 1));
      if (o != null) _map.put(sqlname, o);
    }
    if (o == null)
      throw new SQLException("Unable to convert a " + sqlname + " to a " + defaultType
        + " or a subclass of " + defaultType);
    return o.createExact(d, sqlType);
  }

  public String getDummy() throws SQLException
  { return (String) _struct.getAttribute(0); }

  public void setDummy(String dummy) throws SQLException
  { _struct.setAttribute(0, dummy); }
}
