/*
 * Maps the database object type WS_ATTRIBUTE_DEFINITION_T to Java as fourteen positional
 * attributes: an OcsCollabIdT, two OcsStringT values, seven strings and four XMLType values. A
 * MutableStruct stores the slots and converts each one with the per-position codes in _sqlType
 * and, where one is set, the factory in _factory. Each getter and setter pair touches one fixed
 * index. toDatum builds a STRUCT for a connection, and the singleton factory wraps fetched STRUCTs
 * in new instances. Any change to the attribute order must update _sqlType, _factory and the
 * accessor indices together.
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

public class WsAttributeDefinitionT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "WS_ATTRIBUTE_DEFINITION_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * Type code per slot, in order: 2002 for slots 0 to 2, 12 for the string slots 3 to 7, 10 and
   * 11, and 2007 for the XMLType slots 8, 9, 12 and 13.
   */
  protected static int[] _sqlType =  { 2002,2002,2002,12,12,12,12,12,2007,2007,12,12,2007,2007 };
  /**
   * Slots 3 to 7, 10 and 11 keep a null factory, so their values pass through as plain String; the
   * getters for those slots cast to String.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[14];
  static
  {
    _factory[0] = OcsCollabIdT.getORADataFactory();
    _factory[1] = OcsStringT.getORADataFactory();
    _factory[2] = OcsStringT.getORADataFactory();
    _factory[8] = oracle.xdb.XMLType.getORADataFactory();
    _factory[9] = oracle.xdb.XMLType.getORADataFactory();
    _factory[12] = oracle.xdb.XMLType.getORADataFactory();
    _factory[13] = oracle.xdb.XMLType.getORADataFactory();
  }
  /**
   * Declared after the static block, so _factory is already filled when this instance's
   * constructor runs _init_struct.
   */
  protected static final WsAttributeDefinitionT _WsAttributeDefinitionTFactory =
    new WsAttributeDefinitionT();

  public static ORADataFactory getORADataFactory()
  { return _WsAttributeDefinitionTFactory; }

  /* constructors */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[14], _sqlType, _factory); }

  public WsAttributeDefinitionT()
  { _init_struct(true); }

  /**
   * Fills all fourteen slots in declaration order through the setters; an SQLException from any
   * setter stops construction.
   */
  public WsAttributeDefinitionT(OcsCollabIdT cen, OcsStringT name, OcsStringT description, String propertyType, String metadata, String aggregate, String searchable, String sensitivity, oracle.xdb.XMLType minimumValue, oracle.xdb.XMLType maximumValue, String minValueInc, String maxValueInc, oracle.xdb.XMLType defaultValue, oracle.xdb.XMLType allowedValues) throws java.sql.SQLException
  {
    _init_struct(true);
    setCen(cen);
    setName(name);
    setDescription(description);
    setPropertyType(propertyType);
    setMetadata(metadata);
    setAggregate(aggregate);
    setSearchable(searchable);
    setSensitivity(sensitivity);
    setMinimumValue(minimumValue);
    setMaximumValue(maximumValue);
    setMinValueInc(minValueInc);
    setMaxValueInc(maxValueInc);
    setDefaultValue(defaultValue);
    setAllowedValues(allowedValues);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // The type name is always the bare _SQL_NAME; this class has no schema qualifier.
    return _struct.toDatum(c, _SQL_NAME);
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * If o is null, a fresh object is built and its empty struct is replaced by a MutableStruct over
   * the fetched STRUCT, with the same code and factory tables. A null datum returns null, and
   * sqlType plays no part.
   */
  protected ORAData create(WsAttributeDefinitionT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new WsAttributeDefinitionT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  /* accessor methods */
  public OcsCollabIdT getCen() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(0);
  }

  public void setCen(OcsCollabIdT cen) throws SQLException
  {
    _struct.setAttribute(0, cen);
  }

  public OcsStringT getName() throws SQLException
  {
    return (OcsStringT) _struct.getAttribute(1);
  }

  public void setName(OcsStringT name) throws SQLException
  {
    _struct.setAttribute(1, name);
  }

  public OcsStringT getDescription() throws SQLException
  {
    return (OcsStringT) _struct.getAttribute(2);
  }

  public void setDescription(OcsStringT description) throws SQLException
  {
    _struct.setAttribute(2, description);
  }

  public String getPropertyType() throws SQLException
  {
    // Slot 3 has code 12 and no factory, which is why a String cast is expected here.
    return (String) _struct.getAttribute(3);
  }

  public void setPropertyType(String propertyType) throws SQLException
  {
    _struct.setAttribute(3, propertyType);
  }

  public String getMetadata() throws SQLException
  {
    return (String) _struct.getAttribute(4);
  }

  public void setMetadata(String metadata) throws SQLException
  {
    _struct.setAttribute(4, metadata);
  }

  public String getAggregate() throws SQLException
  {
    return (String) _struct.getAttribute(5);
  }

  public void setAggregate(String aggregate) throws SQLException
  {
    _struct.setAttribute(5, aggregate);
  }

  public String getSearchable() throws SQLException
  {
    return (String) _struct.getAttribute(6);
  }

  public void setSearchable(String searchable) throws SQLException
  {
    _struct.setAttribute(6, searchable);
  }

  public String getSensitivity() throws SQLException
  {
    return (String) _struct.getAttribute(7);
  }

  public void setSensitivity(String sensitivity) throws SQLException
  {
    _struct.setAttribute(7, sensitivity);
  }

  public oracle.xdb.XMLType getMinimumValue() throws SQLException
  {
    // Slot 8 is converted by the XMLType factory set in the static block.
    return (oracle.xdb.XMLType) _struct.getAttribute(8);
  }

  public void setMinimumValue(oracle.xdb.XMLType minimumValue) throws SQLException
  {
    _struct.setAttribute(8, minimumValue);
  }

  public oracle.xdb.XMLType getMaximumValue() throws SQLException
  {
    return (oracle.xdb.XMLType) _struct.getAttribute(9);
  }

  public void setMaximumValue(oracle.xdb.XMLType maximumValue) throws SQLException
  {
    _struct.setAttribute(9, maximumValue);
  }

  public String getMinValueInc() throws SQLException
  {
    // Slots 10 and 11 are strings again, placed between the XMLType bounds at 8 and 9 and the
    // XMLType values at 12 and 13.
    return (String) _struct.getAttribute(10);
  }

  public void setMinValueInc(String minValueInc) throws SQLException
  {
    _struct.setAttribute(10, minValueInc);
  }

  public String getMaxValueInc() throws SQLException
  {
    return (String) _struct.getAttribute(11);
  }

  public void setMaxValueInc(String maxValueInc) throws SQLException
  {
    _struct.setAttribute(11, maxValueInc);
  }

  public oracle.xdb.XMLType getDefaultValue() throws SQLException
  {
    return (oracle.xdb.XMLType) _struct.getAttribute(12);
  }

  public void setDefaultValue(oracle.xdb.XMLType defaultValue) throws SQLException
  {
    _struct.setAttribute(12, defaultValue);
  }

  public oracle.xdb.XMLType getAllowedValues() throws SQLException
  {
    return (oracle.xdb.XMLType) _struct.getAttribute(13);
  }

  public void setAllowedValues(oracle.xdb.XMLType allowedValues) throws SQLException
  {
    _struct.setAttribute(13, allowedValues);
  }
}
