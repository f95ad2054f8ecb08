/*
 * Maps the database object type WS_ATTRIBUTE_APPLICATION_T to Java as three attributes: two
 * OcsCollabIdT values and an XMLType. A MutableStruct holds them by position and uses the shared
 * _sqlType and _factory tables to convert each slot. The accessors read and write slots 0 to 2,
 * and toDatum packs the slots into a STRUCT for a connection. The singleton factory wraps STRUCTs
 * fetched from the database.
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
import oracle.xdb.XMLType;

public class WsAttributeApplicationT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_ATTRIBUTE_APPLICATION_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * Type codes by attribute position: 2002 for the two id objects and 2007 for the XMLType slot.
   * These entries must stay aligned with _factory and with the indices used by the accessors.
   */
  protected static int[] _sqlType =  { 2002,2002,2007 };
  protected static ORADataFactory[] _factory = new ORADataFactory[3];
  static
  {
    _factory[0] = OcsCollabIdT.getORADataFactory();
    _factory[1] = OcsCollabIdT.getORADataFactory();
    _factory[2] = oracle.xdb.XMLType.getORADataFactory();
  }
  /**
   * This field is declared after the static block because static initializers run in textual
   * order. Its constructor calls _init_struct, which needs _sqlType and _factory already filled.
   */
  protected static final WsAttributeApplicationT _WsAttributeApplicationTFactory =
    new WsAttributeApplicationT();

  public static ORADataFactory getORADataFactory()
  { return _WsAttributeApplicationTFactory; }

  /* constructors */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[3], _sqlType, _factory); }

  public WsAttributeApplicationT()
  { _init_struct(true); }

  /**
   * Each setter writes its slot in the fresh struct, and an SQLException from any of them aborts
   * construction.
   */
  public WsAttributeApplicationT(OcsCollabIdT attrDefCen, OcsCollabIdT attrTmpCen, oracle.xdb.XMLType attrValue) throws java.sql.SQLException
  {
    _init_struct(true);
    setAttrDefCen(attrDefCen);
    setAttrTmpCen(attrTmpCen);
    setAttrValue(attrValue);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * Lets a caller fill an existing object. With o null, a new object is made, and its empty struct
   * is at once replaced by one wrapping the fetched STRUCT. A null datum returns null, and sqlType
   * is not used.
   */
  protected ORAData create(WsAttributeApplicationT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new WsAttributeApplicationT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  /* accessor methods */
  public OcsCollabIdT getAttrDefCen() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(0);
  }

  public void setAttrDefCen(OcsCollabIdT attrDefCen) throws SQLException
  {
    _struct.setAttribute(0, attrDefCen);
  }

  public OcsCollabIdT getAttrTmpCen() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(1);
  }

  public void setAttrTmpCen(OcsCollabIdT attrTmpCen) throws SQLException
  {
    _struct.setAttribute(1, attrTmpCen);
  }

  public oracle.xdb.XMLType getAttrValue() throws SQLException
  {
    return (oracle.xdb.XMLType) _struct.getAttribute(2);
  }

  public void setAttrValue(oracle.xdb.XMLType attrValue) throws SQLException
  {
    _struct.setAttribute(2, attrValue);
  }
}
