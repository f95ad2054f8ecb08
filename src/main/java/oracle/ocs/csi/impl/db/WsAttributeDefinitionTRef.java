/*
 * Wraps a REF to a WS_ATTRIBUTE_DEFINITION_T object, so the reference itself can be bound or
 * fetched through JDBC. The singleton factory turns fetched REF datums into instances. getValue
 * follows the REF to its STRUCT and converts it with the WsAttributeDefinitionT factory. setValue
 * writes a WsAttributeDefinitionT back through the connection the REF belongs to.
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

public class WsAttributeDefinitionTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "WS_ATTRIBUTE_DEFINITION_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final WsAttributeDefinitionTRef _WsAttributeDefinitionTRefFactory =
    new WsAttributeDefinitionTRef();

  public static ORADataFactory getORADataFactory()
  { return _WsAttributeDefinitionTRefFactory; }
  /* constructor */
  public WsAttributeDefinitionTRef()
  {
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // The stored REF is returned and the connection is not used, so cast can safely call this with
    // null.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    WsAttributeDefinitionTRef r = new WsAttributeDefinitionTRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Reuses the factory on the other object's datum, so only an ORAData whose datum is a REF
   * converts. Any exception, including a failed cast, becomes an SQLException naming the source
   * class.
   */
  public static WsAttributeDefinitionTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try { return (WsAttributeDefinitionTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
    catch (Exception e)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to WsAttributeDefinitionTRef: "+e.toString()); }
  }

  public WsAttributeDefinitionT getValue() throws SQLException
  {
    // Needs _ref set by create; the REF code passed is not used by the struct factory.
    return (WsAttributeDefinitionT) WsAttributeDefinitionT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(WsAttributeDefinitionT c) throws SQLException
  {
    // The struct is built with the REF's own connection, so the value is written through the same
    // session that fetched the reference.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
