/*
 * Maps the database object type WS_UPDATE_ATTR_TMP_INFO_T to a Java object holding ten attributes
 * in one MutableStruct, at positions 0 to 9. Each accessor pair reads or writes one fixed slot,
 * cast to String or XMLType. The slot positions must line up with the _sqlType and _factory tables
 * and with the database type's attribute order. The shared factory instance rebuilds an object
 * from a fetched STRUCT in create, and toDatum turns the struct back into a database value.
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

public class WsUpdateAttrTmpInfoT
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_UPDATE_ATTR_TMP_INFO_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Holds the attribute values; create replaces the empty struct from the constructor with one
   * wrapping the fetched STRUCT.
   */
  protected MutableStruct _struct;

  /**
   * Slots coded 12 hold strings, and the four slots coded 2007 are exactly those given XMLType
   * factories below.
   */
  protected static int[] _sqlType = { 12, 12, 12, 12, 2007, 2007, 12, 12, 2007, 2007 };
  /**
   * Slots 0 to 3, 6 and 7 have no factory, and their getters cast the stored value directly to
   * String.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[10];
  static {
    _factory[4] = XMLType.getORADataFactory();
    _factory[5] = XMLType.getORADataFactory();
    _factory[8] = XMLType.getORADataFactory();
    _factory[9] = XMLType.getORADataFactory();
  }
  /**
   * Declared after the tables and the static block, so the constructor's _init_struct sees both
   * tables filled in.
   */
  protected static final WsUpdateAttrTmpInfoT _WsUpdateAttrTmpInfoTFactory = new WsUpdateAttrTmpInfoT();

  public static ORADataFactory getORADataFactory() {
    return _WsUpdateAttrTmpInfoTFactory;
  }

  
  /**
   * Only true allocates a new ten-slot struct; false leaves _struct for the caller to set.
   */
  protected void _init_struct(boolean init)
  {
    if (init) {
      this._struct = new MutableStruct(new Object[10], _sqlType, _factory); }
  }

  public WsUpdateAttrTmpInfoT() {
    _init_struct(true);
  }

  /**
   * Assigns all ten slots in attribute order through the public setters, so overridden setters
   * take part.
   */
  public WsUpdateAttrTmpInfoT(String mandatory, String prompted, String finalized, String forceDefault, XMLType minimumValue, XMLType maximumValue, String minValueInc, String maxValueInc, XMLType defaultValue, XMLType allowedValues)
    throws SQLException
  {
    _init_struct(true);
    setMandatory(mandatory);
    setPrompted(prompted);
    setFinalized(finalized);
    setForceDefault(forceDefault);
    setMinimumValue(minimumValue);
    setMaximumValue(maximumValue);
    setMinValueInc(minValueInc);
    setMaxValueInc(maxValueInc);
    setDefaultValue(defaultValue);
    setAllowedValues(allowedValues);
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    return this._struct.toDatum(c, "WS_UPDATE_ATTR_TMP_INFO_T");
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    // Supplies no target, so every call creates a fresh object; subclasses can use the protected
    // overload to fill an existing one.
    return create((WsUpdateAttrTmpInfoT)null, d, sqlType);
  }

  protected ORAData create(WsUpdateAttrTmpInfoT o, Datum d, int sqlType) throws SQLException {
    // SQL NULL gives a Java null; sqlType is not used.
    if (d == null) return null;
    if (o == null) o = new WsUpdateAttrTmpInfoT();
    o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);

    return o;
  }

  public String getMandatory() throws SQLException
  {
    return (String)this._struct.getAttribute(0);
  }

  public void setMandatory(String mandatory)
    throws SQLException
  {
    this._struct.setAttribute(0, mandatory);
  }

  public String getPrompted() throws SQLException
  {
    return (String)this._struct.getAttribute(1);
  }

  public void setPrompted(String prompted)
    throws SQLException
  {
    this._struct.setAttribute(1, prompted);
  }

  public String getFinalized() throws SQLException
  {
    return (String)this._struct.getAttribute(2);
  }

  public void setFinalized(String finalized)
    throws SQLException
  {
    this._struct.setAttribute(2, finalized);
  }

  public String getForceDefault() throws SQLException
  {
    return (String)this._struct.getAttribute(3);
  }

  public void setForceDefault(String forceDefault)
    throws SQLException
  {
    this._struct.setAttribute(3, forceDefault);
  }

  /**
   * Slots 4, 5, 8 and 9 hold XMLType values built by XMLType's factory.
   */
  public XMLType getMinimumValue() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(4);
  }

  public void setMinimumValue(XMLType minimumValue)
    throws SQLException
  {
    this._struct.setAttribute(4, minimumValue);
  }

  public XMLType getMaximumValue() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(5);
  }

  public void setMaximumValue(XMLType maximumValue)
    throws SQLException
  {
    this._struct.setAttribute(5, maximumValue);
  }

  public String getMinValueInc() throws SQLException
  {
    return (String)this._struct.getAttribute(6);
  }

  public void setMinValueInc(String minValueInc)
    throws SQLException
  {
    this._struct.setAttribute(6, minValueInc);
  }

  public String getMaxValueInc() throws SQLException
  {
    return (String)this._struct.getAttribute(7);
  }

  public void setMaxValueInc(String maxValueInc)
    throws SQLException
  {
    this._struct.setAttribute(7, maxValueInc);
  }

  public XMLType getDefaultValue() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(8);
  }

  public void setDefaultValue(XMLType defaultValue)
    throws SQLException
  {
    this._struct.setAttribute(8, defaultValue);
  }

  public XMLType getAllowedValues() throws SQLException
  {
    return (XMLType)this._struct.getAttribute(9);
  }

  public void setAllowedValues(XMLType allowedValues)
    throws SQLException
  {
    this._struct.setAttribute(9, allowedValues);
  }
}
