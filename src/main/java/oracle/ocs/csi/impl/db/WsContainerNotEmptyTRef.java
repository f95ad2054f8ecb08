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
 * Java mapping of a REF to the SQL object type WS_CONTAINER_NOT_EMPTY_T.
 *
 * The java name of the type is WsContainerNotEmptyTRef which implements ORAData,
 * ORADataFactory interfaces.
 */
public class WsContainerNotEmptyTRef implements ORAData, ORADataFactory {

    /**
     * This factory can be used to inflate Java objects from SQL data.
     * The same factory instance is used for all objects of this type.
     *
     * @return An ORADataFactory object that can be used to create objects of the
     *         calling class type.
     */
    public static ORADataFactory getORADataFactory() {
        return _WsContainerNotEmptyTRefFactory;
    }

    /**
     * Converts the Java object of the calling class to a SQL REF.
     *
     * @return A Datum holding the SQL value of the calling class.
     */
    public Datum toDatum(Connection c) throws SQLException {
        // The connection is ignored and the held REF is returned unchanged. The shared factory
        // instance holds null.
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
        // A null datum gives null; a datum that is not a REF fails the cast below.
        if (d == null) {
            return null;
        }
        WsContainerNotEmptyTRef r = new WsContainerNotEmptyTRef();
        r._ref = (REF)d;
        return r;
    }

    /**
     * Converts an ORAData holding a REF into a WsContainerNotEmptyTRef.
     *
     * @return The converted reference.
     * This method also can return a null object.
     */
    public static WsContainerNotEmptyTRef cast(ORAData o) throws SQLException {
        if (o == null) {
            return null;
        }
        try {
            // Relies on toDatum(null) needing no connection. Any failure is wrapped in
            // SQLException with the source class name.
            return (WsContainerNotEmptyTRef)WsContainerNotEmptyTRef.getORADataFactory().create(o.toDatum(null), OracleTypes.REF);
        } catch (Exception exn) {
            throw new SQLException("Unable to convert " + o.getClass().getName() + " to WsContainerNotEmptyTRef: " + exn.toString());
        }
    }

    /**
     * Gets the calling class value attribute.
     *
     * @return The value of the value attribute.
     * This method also can return a null object.
     */
    public WsContainerNotEmptyT getValue() throws SQLException {
        // Dereferences through getSTRUCT and then the no-object create path, which hands off to
        // createFromFactory.
        return (WsContainerNotEmptyT)WsContainerNotEmptyT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
    }

    /**
     * Sets the calling class value attribute.
     *
     * @param value value for the value attribute.
     */
    public void setValue(WsContainerNotEmptyT value) throws SQLException {
        // Converts the value on the REF's own connection. A null value or null _ref throws
        // NullPointerException.
        _ref.setValue((STRUCT)value.toDatum(_ref.getJavaSqlConnection()));
    }

    REF _ref;
    public static final String _SQL_BASETYPE = WsContainerNotEmptyT._SQL_NAME;
    public static final int _SQL_TYPECODE = OracleTypes.REF;
    private static final WsContainerNotEmptyTRef _WsContainerNotEmptyTRefFactory =
        new WsContainerNotEmptyTRef();
}
