/*
 * Maps the database object type WS_ATTACHMENT_DEFINITION_T onto a Java object whose five text
 * attributes, from media type to name, live in a MutableStruct and are read and written by index.
 * Objects are built empty, from the five values in order, or by create from a fetched STRUCT, and
 * toDatum converts them back for binding. Unlike VsScanResultT it keeps no connection and runs no
 * database calls of its own.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class WsAttachmentDefinitionT implements ORAData, ORADataFactory { 

  public static final String _SQL_NAME = "WS_ATTACHMENT_DEFINITION_T";

  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * One type code per attribute, in index order; all five are alike because every accessor handles
   * a String.
   */
  protected static int [] _sqlType = 
  { 
    12,12,12,12,12
  };

  /**
   * No attribute is a nested object type, so every slot is null and no attribute is converted into
   * a wrapper class.
   */
  protected static ORADataFactory[] _factory = 
  {
    null,
    null,
    null,
    null,
    null
  };

  protected static final WsAttachmentDefinitionT _WsAttachmentDefinitionTFactory = new WsAttachmentDefinitionT();
  
  public static ORADataFactory getORADataFactory()
  { return _WsAttachmentDefinitionTFactory; }

  /* constructor(s) */
  protected void _init_struct(boolean init) { if (init) _struct = new MutableStruct(new Object[5], _sqlType, _factory); }

  public WsAttachmentDefinitionT()
  { 
    _init_struct(true); 
  }

  /**
   * The values are stored at indices 0 to 4 in the order given, which is the order in which they
   * reach the database object.
   */
  public WsAttachmentDefinitionT(String mediaType, String contentEncoding, String characterEncoding, String contentLanguage, String name) throws SQLException
  { 
    _init_struct(true); 
    setMediaType(mediaType);
    setContentEncoding(contentEncoding);
    setCharacterEncoding(characterEncoding);
    setContentLanguage(contentLanguage);
    setName(name);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { 
    // The connection is used only for this conversion and is not stored.
    return _struct.toDatum(c, "WS_ATTACHMENT_DEFINITION_T"); 
  }

  public ORAData create(Datum d, int sqlType) throws SQLException 
  { 
    return create(null, d, sqlType); 
  }

  /**
   * sqlType is ignored and d must be a STRUCT; passing an existing object as o replaces its struct
   * instead of making a new wrapper.
   */
  protected ORAData create(WsAttachmentDefinitionT o, Datum d, int sqlType) throws SQLException 
  { 
    if (d == null) return null;
    if (o == null) o = new WsAttachmentDefinitionT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /* accessor methods */
  public String getMediaType() throws SQLException
  {
    return (String) _struct.getAttribute(0);
  }

  public void setMediaType(String mediaType) throws SQLException
  {
    _struct.setAttribute(0, mediaType);
  }

  public String getContentEncoding() throws SQLException
  {
    return (String) _struct.getAttribute(1);
  }

  public void setContentEncoding(String contentEncoding) throws SQLException
  {
    _struct.setAttribute(1, contentEncoding);
  }

  public String getCharacterEncoding() throws SQLException
  {
    return (String) _struct.getAttribute(2);
  }

  public void setCharacterEncoding(String characterEncoding) throws SQLException
  {
    _struct.setAttribute(2, characterEncoding);
  }

  public String getContentLanguage() throws SQLException
  {
    return (String) _struct.getAttribute(3);
  }

  public void setContentLanguage(String contentLanguage) throws SQLException
  {
    _struct.setAttribute(3, contentLanguage);
  }

  public String getName() throws SQLException
  {
    return (String) _struct.getAttribute(4);
  }

  public void setName(String name) throws SQLException
  {
    _struct.setAttribute(4, name);
  }

}
