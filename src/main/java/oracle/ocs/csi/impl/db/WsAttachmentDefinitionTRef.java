/*
 * Wraps a database REF that points at a WS_ATTACHMENT_DEFINITION_T object, so callers can hold the
 * reference, read the object it points at as a WsAttachmentDefinitionT, or replace that object. A
 * wrapper gets its REF only through create or cast; the no-argument constructor leaves _ref null,
 * so getValue and setValue need a wrapper from one of those.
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

public class WsAttachmentDefinitionTRef implements ORAData, ORADataFactory { 

  public static final String _SQL_BASETYPE = "WS_ATTACHMENT_DEFINITION_T";

  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final WsAttachmentDefinitionTRef _WsAttachmentDefinitionTRefFactory = new WsAttachmentDefinitionTRef();
  
  public static ORADataFactory getORADataFactory()
  { return _WsAttachmentDefinitionTRefFactory; }

  /* constructor */
  public WsAttachmentDefinitionTRef()
  {
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // Hands back the held REF as is; the connection argument plays no part.
    return _ref;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null; 
    WsAttachmentDefinitionTRef r = new WsAttachmentDefinitionTRef();
    r._ref = (REF) d;
    return r;
  }

  public static WsAttachmentDefinitionTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Converts any ORAData by taking its datum with a null connection and wrapping it; any
    // failure, such as a datum that is not a REF, becomes a SQLException naming o's class.
    try { return (WsAttachmentDefinitionTRef) getORADataFactory().create(
      o.toDatum(null), OracleTypes.REF);
    } catch (Exception exn)
      { throw new SQLException("Unable to convert "+o.getClass().getName()+" to WsAttachmentDefinitionTRef: "+exn.toString()); }
  }

  public WsAttachmentDefinitionT getValue() throws SQLException
  {
    // Reads the STRUCT the REF points at and turns it into a WsAttachmentDefinitionT through that
    // class's factory.
    return (WsAttachmentDefinitionT) WsAttachmentDefinitionT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(WsAttachmentDefinitionT c) throws SQLException
  {
    // Converts c on the REF's own connection, so the caller supplies none, and stores it as the
    // object the REF points at.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
