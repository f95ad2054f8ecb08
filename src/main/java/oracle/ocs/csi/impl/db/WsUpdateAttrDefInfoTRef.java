/*
 * Wraps a database REF that points to a WS_UPDATE_ATTR_DEF_INFO_T object. create stores a fetched
 * REF and toDatum returns it unchanged. getValue fetches the referenced STRUCT and builds a
 * WsUpdateAttrDefInfoT from it, and setValue writes an object back through the REF's own
 * connection.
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

public class WsUpdateAttrDefInfoTRef
  implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "WS_UPDATE_ATTR_DEF_INFO_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;
  private static final WsUpdateAttrDefInfoTRef _WsUpdateAttrDefInfoTRefFactory = new WsUpdateAttrDefInfoTRef();

  public static ORADataFactory getORADataFactory() { return _WsUpdateAttrDefInfoTRefFactory; }

  
  public Datum toDatum(Connection c) throws SQLException {
    return this._ref;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    WsUpdateAttrDefInfoTRef r = new WsUpdateAttrDefInfoTRef();
    r._ref = ((REF)d);
    return r;
  }

  public static WsUpdateAttrDefInfoTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    try {
      // Round-trips o through its datum and this factory, using 2006, the JDBC REF code. Any
      // failure, including a datum that is not a REF, becomes an SQLException that names o's
      // class.
      return (WsUpdateAttrDefInfoTRef)getORADataFactory().create(o.toDatum(null), 2006);
    }
    catch (Exception exn) {
      throw new SQLException("Unable to convert " + o.getClass().getName() + " to WsUpdateAttrDefInfoTRef: " + exn.toString());
    }
  }

  public WsUpdateAttrDefInfoT getValue() throws SQLException
  {
    return (WsUpdateAttrDefInfoT)WsUpdateAttrDefInfoT.getORADataFactory().create(this._ref.getSTRUCT(), 2006);
  }

  public void setValue(WsUpdateAttrDefInfoT c) throws SQLException {
    // Converts c with the REF's own connection, so the caller need not supply one.
    this._ref.setValue((STRUCT)c.toDatum(this._ref.getJavaSqlConnection()));
  }
}
