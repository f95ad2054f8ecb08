package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

/**
 * Java mapping of a REF to the SQL object type WS_ATTRIBUTE_TEMPLATE_T.
 *
 * The java name of the type is WsAttributeTemplateTRef which implements ORAData,
 * ORADataFactory interfaces.
 */
public class WsAttributeTemplateTRef implements ORAData, ORADataFactory {

    /**
     * This factory can be used to inflate Java objects from SQL data.
     * The same factory instance is used for all objects of this type.
     *
     * @return An ORADataFactory object that can be used to create objects of the
     *         calling class type.
     */
    public static ORADataFactory getORADataFactory() {
        return _WsAttributeTemplateTRefFactory;
    }

    /**
     * Converts the Java object of the calling class to a SQL REF.
     *
     * @return A Datum holding the SQL value of the calling class.
     */
    public Datum toDatum(Connection c) throws SQLException {
        // The connection is ignored and the held REF is returned as is. For the shared factory
        // instance it is null.
        return _ref;
    }

    /**
     * Converts the SQL data, obtained from the Datum, into the Java type obtained from the
     * getORADataFactory method.
     *
     * @param d The REF.
     * @param sqlType SQL type.
     * @return The ORAData object (the calling class type).
     */
    public ORAData create(Datum d, int sqlType) throws SQLException {
        // A null datum gives a null reference object. Any non-REF datum fails the cast below.
        if (d == null) {
            return null;
        }
        WsAttributeTemplateTRef r = new WsAttributeTemplateTRef();
        r._ref = (REF)d;
        return r;
    }

    /**
     * Converts an ORAData holding a REF into a WsAttributeTemplateTRef.
     *
     * @return The converted reference.
     * This method also can return a null object.
     */
    public static WsAttributeTemplateTRef cast(ORAData o) throws SQLException {
        if (o == null) {
            return null;
        }
        try {
            // Goes through toDatum(null), so it only works for ORAData whose toDatum needs no
            // connection. Any failure, including a non-REF datum, is rethrown as SQLException
            // naming the source class.
            return (WsAttributeTemplateTRef)WsAttributeTemplateTRef.getORADataFactory().create(o.toDatum(null), OracleTypes.REF);
        } catch (Exception exn) {
            throw new SQLException("Unable to convert " + o.getClass().getName() + " to WsAttributeTemplateTRef: " + exn.toString());
        }
    }

    /**
     * Gets the calling class value attribute.
     *
     * @return The value of the value attribute.
     * This method also can return a null object.
     */
    public WsAttributeTemplateT getValue() throws SQLException {
        // Dereferences the REF with getSTRUCT and inflates the result through the object type's
        // factory. A null _ref throws NullPointerException.
        return (WsAttributeTemplateT)WsAttributeTemplateT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
    }

    /**
     * Sets the calling class value attribute.
     *
     * @param value value for the value attribute.
     */
    public void setValue(WsAttributeTemplateT value) throws SQLException {
        // The value is converted on the REF's own connection before being stored. A null value
        // throws NullPointerException.
        _ref.setValue((STRUCT)value.toDatum(_ref.getJavaSqlConnection()));
    }

    REF _ref;
    public static final String _SQL_BASETYPE = WsAttributeTemplateT._SQL_NAME;
    public static final int _SQL_TYPECODE = OracleTypes.REF;
    private static final WsAttributeTemplateTRef _WsAttributeTemplateTRefFactory =
        new WsAttributeTemplateTRef();
}
