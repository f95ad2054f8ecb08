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

/**
 * Java mapping of the SQL object type WS_ATTRIBUTE_TEMPLATE_T.
 *
 * MEMBERS
 *   cen, attrDef, mandatory, prompted, finalized, forceDefault, valueMissing,
 *   minimumValue, maximumValue, minValueInc, maxValueInc, defaultValue, allowedValues
 */
public class WsAttributeTemplateT implements ORAData, ORADataFactory {

    /**
     * This factory can be used to inflate Java objects from SQL data.
     * The same factory instance is used for all objects of this type.
     *
     * @return An ORADataFactory object that can be used to create objects of the
     *         calling class type.
     */
    public static ORADataFactory getORADataFactory() {
        return _WsAttributeTemplateTFactory;
    }

    /**
     * no-arg constructor
     */
    public WsAttributeTemplateT() {
        super();
        // Allocates all 13 attribute slots as nulls. The shared factory instance is also built
        // this way.
        _init_struct(true);
    }

    /**
     * Converts the Java object of the calling class to a SQL STRUCT data.
     *
     * @return A Datum holding the SQL value of the calling class.
     */
    public Datum toDatum(Connection c) throws SQLException {
        return _struct.toDatum(c, _SQL_NAME);
    }

    /**
     * Converts the Datum obtained from SQL data to the Java type obtained from the
     * getORADataFactory method.
     *
     * @param d The STRUCT.
     * @param sqlType SQL type.
     * @return The ORAData object (the calling class type).
     */
    public ORAData create(Datum d, int sqlType) throws SQLException {
        // Passing a null object makes the base path below build a plain WsAttributeTemplateT.
        return create(null, d, sqlType);
    }

    /**
     * Converts the Datum obtained from the SQL data into the Java type obtained from the
     * getORADataFactory method.
     * When called from a subtype, CREATE passes on the input Java object and SQL type to
     * CREATE in this type. The base type, at the end of this chain, inflates the instance.
     *
     * @param o The Java object. Obtain this from the getORADataFactory method.
     *          This can also be null.
     * @param d The STRUCT. This can also be null.
     * @param sqlType SQL type.
     * @return The ORAData object (the calling class type). This method also can return a null object.
     */
    protected ORAData create(WsAttributeTemplateT o, Datum d, int sqlType) throws SQLException {
        // A null datum yields null, not an object with null attributes, so callers must check the
        // result.
        if (d == null) {
            return null;
        }
        // A subtype passes its own instance so this type fills it; only a null o gets a new base
        // instance.
        if (o == null) {
            o = new WsAttributeTemplateT();
        }
        // Replaces the empty struct from the constructor. It uses the same per-index type and
        // factory tables. The datum must be a STRUCT or the cast fails.
        o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);
        return o;
    }

    /**
     * Allocates an empty attribute struct when init is true.
     */
    protected void _init_struct(boolean init) {
        if (init) {
            // 13 is the attribute count; the lengths of _sqlType and _factory and the getter
            // indices 0 to 12 must all agree with it.
            _struct = new MutableStruct(new Object[13], _sqlType, _factory);
        }
    }

    /**
     * Gets the calling class cen attribute.
     *
     * @return The value of the cen attribute.
     * This method also can return a null object.
     */
    public OcsCollabIdT getCen() throws SQLException {
        // Attribute indices follow the member order in the class comment: cen 0, attrDef 1, and so
        // on up to allowedValues 12.
        return (OcsCollabIdT)_struct.getAttribute(0);
    }

    /**
     * Sets the calling class cen attribute.
     *
     * @param cen value for the cen attribute.
     */
    public void setCen(OcsCollabIdT cen) throws SQLException {
        _struct.setAttribute(0, cen);
    }

    /**
     * Gets the calling class attrDef attribute.
     *
     * @return The value of the attrDef attribute.
     * This method also can return a null object.
     */
    public WsAttributeDefinitionT getAttrDef() throws SQLException {
        return (WsAttributeDefinitionT)_struct.getAttribute(1);
    }

    /**
     * Sets the calling class attrDef attribute.
     *
     * @param attrDef value for the attrDef attribute.
     */
    public void setAttrDef(WsAttributeDefinitionT attrDef) throws SQLException {
        _struct.setAttribute(1, attrDef);
    }

    /**
     * Gets the calling class mandatory attribute.
     *
     * @return The value of the mandatory attribute.
     * This method also can return a null object.
     */
    public String getMandatory() throws SQLException {
        // mandatory and the other VARCHAR flags are plain Strings here; no value is checked or
        // converted.
        return (String)_struct.getAttribute(2);
    }

    /**
     * Sets the calling class mandatory attribute.
     *
     * @param mandatory value for the mandatory attribute.
     */
    public void setMandatory(String mandatory) throws SQLException {
        _struct.setAttribute(2, mandatory);
    }

    /**
     * Gets the calling class prompted attribute.
     *
     * @return The value of the prompted attribute.
     * This method also can return a null object.
     */
    public String getPrompted() throws SQLException {
        return (String)_struct.getAttribute(3);
    }

    /**
     * Sets the calling class prompted attribute.
     *
     * @param prompted value for the prompted attribute.
     */
    public void setPrompted(String prompted) throws SQLException {
        _struct.setAttribute(3, prompted);
    }

    /**
     * Gets the calling class finalized attribute.
     *
     * @return The value of the finalized attribute.
     * This method also can return a null object.
     */
    public String getFinalized() throws SQLException {
        return (String)_struct.getAttribute(4);
    }

    /**
     * Sets the calling class finalized attribute.
     *
     * @param finalized value for the finalized attribute.
     */
    public void setFinalized(String finalized) throws SQLException {
        _struct.setAttribute(4, finalized);
    }

    /**
     * Gets the calling class forceDefault attribute.
     *
     * @return The value of the forceDefault attribute.
     * This method also can return a null object.
     */
    public String getForceDefault() throws SQLException {
        return (String)_struct.getAttribute(5);
    }

    /**
     * Sets the calling class forceDefault attribute.
     *
     * @param forceDefault value for the forceDefault attribute.
     */
    public void setForceDefault(String forceDefault) throws SQLException {
        _struct.setAttribute(5, forceDefault);
    }

    /**
     * Gets the calling class valueMissing attribute.
     *
     * @return The value of the valueMissing attribute.
     * This method also can return a null object.
     */
    public String getValueMissing() throws SQLException {
        return (String)_struct.getAttribute(6);
    }

    /**
     * Sets the calling class valueMissing attribute.
     *
     * @param valueMissing value for the valueMissing attribute.
     */
    public void setValueMissing(String valueMissing) throws SQLException {
        _struct.setAttribute(6, valueMissing);
    }

    /**
     * Gets the calling class minimumValue attribute.
     *
     * @return The value of the minimumValue attribute.
     * This method also can return a null object.
     */
    public XMLType getMinimumValue() throws SQLException {
        // The XMLType attributes at 7, 8, 11 and 12 are OPAQUE slots inflated by the XMLType
        // factory.
        return (XMLType)_struct.getAttribute(7);
    }

    /**
     * Sets the calling class minimumValue attribute.
     *
     * @param minimumValue value for the minimumValue attribute.
     */
    public void setMinimumValue(XMLType minimumValue) throws SQLException {
        _struct.setAttribute(7, minimumValue);
    }

    /**
     * Gets the calling class maximumValue attribute.
     *
     * @return The value of the maximumValue attribute.
     * This method also can return a null object.
     */
    public XMLType getMaximumValue() throws SQLException {
        return (XMLType)_struct.getAttribute(8);
    }

    /**
     * Sets the calling class maximumValue attribute.
     *
     * @param maximumValue value for the maximumValue attribute.
     */
    public void setMaximumValue(XMLType maximumValue) throws SQLException {
        _struct.setAttribute(8, maximumValue);
    }

    /**
     * Gets the calling class minValueInc attribute.
     *
     * @return The value of the minValueInc attribute.
     * This method also can return a null object.
     */
    public String getMinValueInc() throws SQLException {
        return (String)_struct.getAttribute(9);
    }

    /**
     * Sets the calling class minValueInc attribute.
     *
     * @param minValueInc value for the minValueInc attribute.
     */
    public void setMinValueInc(String minValueInc) throws SQLException {
        _struct.setAttribute(9, minValueInc);
    }

    /**
     * Gets the calling class maxValueInc attribute.
     *
     * @return The value of the maxValueInc attribute.
     * This method also can return a null object.
     */
    public String getMaxValueInc() throws SQLException {
        return (String)_struct.getAttribute(10);
    }

    /**
     * Sets the calling class maxValueInc attribute.
     *
     * @param maxValueInc value for the maxValueInc attribute.
     */
    public void setMaxValueInc(String maxValueInc) throws SQLException {
        _struct.setAttribute(10, maxValueInc);
    }

    /**
     * Gets the calling class defaultValue attribute.
     *
     * @return The value of the defaultValue attribute.
     * This method also can return a null object.
     */
    public XMLType getDefaultValue() throws SQLException {
        return (XMLType)_struct.getAttribute(11);
    }

    /**
     * Sets the calling class defaultValue attribute.
     *
     * @param defaultValue value for the defaultValue attribute.
     */
    public void setDefaultValue(XMLType defaultValue) throws SQLException {
        _struct.setAttribute(11, defaultValue);
    }

    /**
     * Gets the calling class allowedValues attribute.
     *
     * @return The value of the allowedValues attribute.
     * This method also can return a null object.
     */
    public XMLType getAllowedValues() throws SQLException {
        return (XMLType)_struct.getAttribute(12);
    }

    /**
     * Sets the calling class allowedValues attribute.
     *
     * @param allowedValues value for the allowedValues attribute.
     */
    public void setAllowedValues(XMLType allowedValues) throws SQLException {
        _struct.setAttribute(12, allowedValues);
    }

    /**
     * The constructor of this calling class can be used to set all attributes.
     */
    public WsAttributeTemplateT(OcsCollabIdT cen, WsAttributeDefinitionT attrDef, String mandatory,
                                String prompted, String finalized, String forceDefault,
                                String valueMissing, XMLType minimumValue, XMLType maximumValue,
                                String minValueInc, String maxValueInc, XMLType defaultValue,
                                XMLType allowedValues) throws SQLException {
        super();
        // Must run before the setters below, since each setter writes into the struct it
        // allocates; with _struct still null they would throw NullPointerException.
        _init_struct(true);
        setCen(cen);
        setAttrDef(attrDef);
        setMandatory(mandatory);
        setPrompted(prompted);
        setFinalized(finalized);
        setForceDefault(forceDefault);
        setValueMissing(valueMissing);
        setMinimumValue(minimumValue);
        setMaximumValue(maximumValue);
        setMinValueInc(minValueInc);
        setMaxValueInc(maxValueInc);
        setDefaultValue(defaultValue);
        setAllowedValues(allowedValues);
    }

    /**
     * Per-index SQL types: 0 and 1 STRUCT, 2 to 6 VARCHAR, 7 and 8 OPAQUE, 9 and 10 VARCHAR, 11
     * and 12 OPAQUE. Reordering members means changing this array, the getters and the setters
     * together.
     */
    protected static int[] _sqlType =
    { OracleTypes.STRUCT, OracleTypes.STRUCT, OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.VARCHAR,
      OracleTypes.VARCHAR, OracleTypes.OPAQUE, OracleTypes.OPAQUE, OracleTypes.VARCHAR, OracleTypes.VARCHAR,
      OracleTypes.OPAQUE, OracleTypes.OPAQUE };
    /**
     * Only the STRUCT and OPAQUE slots get factories in the static block; the VARCHAR slots stay
     * null.
     */
    protected static ORADataFactory[] _factory = new ORADataFactory[13];
    protected MutableStruct _struct;
    /**
     * Static fields initialize in textual order, so this singleton is built before the static
     * block below fills _factory.
     */
    protected static final WsAttributeTemplateT _WsAttributeTemplateTFactory =
        new WsAttributeTemplateT();

    public static final String _SQL_NAME = "WS_ATTRIBUTE_TEMPLATE_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    static {
        // Filled slots match the STRUCT and OPAQUE entries of _sqlType: 0, 1, 7, 8, 11 and 12.
        _factory[0] = OcsCollabIdT.getORADataFactory();
        _factory[1] = WsAttributeDefinitionT.getORADataFactory();
        _factory[7] = oracle.xdb.XMLType.getORADataFactory();
        _factory[8] = oracle.xdb.XMLType.getORADataFactory();
        _factory[11] = oracle.xdb.XMLType.getORADataFactory();
        _factory[12] = oracle.xdb.XMLType.getORADataFactory();
    }
}
