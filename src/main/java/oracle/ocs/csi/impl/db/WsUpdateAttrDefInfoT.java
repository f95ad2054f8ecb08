/*
 * Maps the database object type WS_UPDATE_ATTR_DEF_INFO_T to a Java object whose twelve attributes
 * sit in one MutableStruct, addressed by position 0 to 11. Each getter and setter reads or writes
 * one fixed slot and casts the value to OcsStringT, String or XMLType. The slot order must agree
 * with the parallel _sqlType and _factory tables and with the database type's attribute order. The
 * shared factory instance rebuilds an object from a fetched STRUCT in create, and toDatum converts
 * the struct back so it can be bound.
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

public class WsUpdateAttrDefInfoT
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_UPDATE_ATTR_DEF_INFO_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Holds all attribute values; create puts in a struct built from the datum, which replaces the
   * empty one made by the constructor.
   */
  protected MutableStruct _struct;

  /**
   * Per-slot type codes. Slots 0 and 1 use 2002, the STRUCT code, because they hold nested
   * OcsStringT objects. Slots coded 12 hold strings, and the slots coded 2007 are the ones given
   * XMLType factories below.
   */
  protected static int[] _sqlType = { 2002, 2002, 12, 12, 12, 12, 2007, 2007, 12, 12, 2007, 2007 };
  /**
   * Slots 2 to 5, 8 and 9 get no factory, and their getters cast the stored value straight to
   * String.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[12];
  static {
    _factory[0] = OcsStringT.getORADataFactory();
    _factory[1] = OcsStringT.getORADataFactory();
    _factory[6] = XMLType.getORADataFactory();
    _factory[7] = XMLType.getORADataFactory();
    _factory[10] = XMLType.getORADataFactory();
    _factory[11] = XMLType.getORADataFactory();
  }
  /**
   * Static initialisers run in textual order, so this constructor call sees both tables already
   * filled. Declaring it before _sqlType would build it with a null type table.
   */
  protected static final WsUpdateAttrDefInfoT _WsUpdateAttrDefInfoTFactory = new WsUpdateAttrDefInfoT();

  public static ORADataFactory getORADataFactory() {
    return _WsUpdateAttrDefInfoTFactory;
  }

  
  /**
   * Only true builds a fresh twelve-slot struct; false leaves _struct as it is, for callers that
   * assign it themselves.
   */
  protected void _init_struct(boolean init)
  {
    if (init) {
      this._struct = new MutableStruct(new Object[12], _sqlType, _factory); }
  }

  public WsUpdateAttrDefInfoT() {
    _init_struct(true);
  }

  /**
   * Fills all twelve slots in attribute order through the public setters, so a subclass that
   * overrides a setter also affects this constructor.
   */
  public WsUpdateAttrDefInfoT(OcsStringT name, OcsStringT description, String propertyType, String metadata, String searchable, String sensitivity, XMLType minimumValue, XMLType maximumValue, String minValueInc, String maxValueInc, XMLType defaultValue, XMLType allowedValues)
    throws SQLException
  {
    _init_struct(true);
    setName(name);
    setDescription(description);
    setPropertyType(propertyType);
    setMetadata(metadata);
    setSearchable(searchable);
    setSensitivity(sensitivity);
    setMinimumValue(minimumValue);
    setMaximumValue(maximumValue);
    setMinValueInc(minValueInc);
    setMaxValueInc(maxValueInc);
    setDefaultValue(defaultValue);
    setAllowedValues(allowedValues);
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    return this._struct.toDatum(c, "WS_UPDATE_ATTR_DEF_INFO_T");
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    // Passes no target, so each call returns a new object; the protected overload lets a subclass
    // fill an existing instance instead.
    return create((WsUpdateAttrDefInfoT)null, d, sqlType);
  }

  protected ORAData create(WsUpdateAttrDefInfoT o, Datum d, int sqlType) throws SQLException {
    // SQL NULL maps to a Java null; sqlType is ignored.
    if (d == null) return null;
    if (o == null) o = new WsUpdateAttrDefInfoT();
    o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);

    return o;
  }

  /**
   * Slots 0 and 1 come back as OcsStringT objects built by that type's factory.
   */
  public OcsStringT getName() throws SQLException
  {
    return (OcsStringT)this._struct.getAttribute(0);
  }

  public void setName(OcsStringT name)
    throws SQLException
  {
    this._struct.setAttribute(0, name);
  }

  public OcsStringT getDescription() throws SQLException
  {
    return (OcsStringT)this._struct.getAttribute(1);
  }

  public void setDescription(OcsStringT description)
    throws SQLException
  {
    this._struct.setAttribute(1, description);
  }

  public String getPropertyType() throws SQLException
  {
    return (String)this._struct.getAttribute(2);
  }

  public void setPropertyType(String propertyType)
    throws SQLException
  {
    this._struct.setAttribute(2, propertyType);
  }

  public String getMetadata() throws SQLException
  {
    return (String)this._struct.getAttribute(3);
  }

  public void setMetadata(String metadata)
    throws SQLException
  {
    this._struct.setAttribute(3, metadata);
  }

  public String getSearchable() throws SQLException
  {
    return (String)this._struct.getAttribute(4);
  }

  public void setSearchable(String searchable)
    throws SQLException
  {
    this._struct.setAttribute(4, searchable);
  }

  public String getSensitivity() throws SQLException
  {
    return (String)this._struct.getAttribute(5);
  }

  public void setSensitivity(String sensitivity)
    throws SQLException
  {
    this._struct.setAttribute(5, sensitivity);
  }

  /**
   * Slots 6, 7, 10 and 11 hold XMLType values built by XMLType's factory.
   */
  public XMLType getMinimumValue() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(6);
  }

  public void setMinimumValue(XMLType minimumValue)
    throws SQLException
  {
    this._struct.setAttribute(6, minimumValue);
  }

  public XMLType getMaximumValue() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(7);
  }

  public void setMaximumValue(XMLType maximumValue)
    throws SQLException
  {
    this._struct.setAttribute(7, maximumValue);
  }

  public String getMinValueInc() throws SQLException
  {
    return (String)this._struct.getAttribute(8);
  }

  public void setMinValueInc(String minValueInc)
    throws SQLException
  {
    this._struct.setAttribute(8, minValueInc);
  }

  public String getMaxValueInc() throws SQLException
  {
    return (String)this._struct.getAttribute(9);
  }

  public void setMaxValueInc(String maxValueInc)
    throws SQLException
  {
    this._struct.setAttribute(9, maxValueInc);
  }

  public XMLType getDefaultValue() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(10);
  }

  public void setDefaultValue(XMLType defaultValue)
    throws SQLException
  {
    this._struct.setAttribute(10, defaultValue);
  }

  public XMLType getAllowedValues() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(11);
  }

  public void setAllowedValues(XMLType allowedValues)
    throws SQLException
  {
    this._struct.setAttribute(11, allowedValues);
  }
}
