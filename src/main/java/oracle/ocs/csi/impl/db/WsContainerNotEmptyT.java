package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * Java mapping of the SQL object type WS_CONTAINER_NOT_EMPTY_T.
 *
 * The java name of the type is WsContainerNotEmptyT, which is a direct extension of
 * OcsET. It implements ORAData and ORADataFactory interfaces.
 */
public class WsContainerNotEmptyT extends OcsET implements ORAData, ORADataFactory {

    /**
     * This factory can be used to inflate Java objects from SQL data.
     * The same factory instance is used for all objects of this type.
     *
     * @return An ORADataFactory object that can be used to create objects of the
     *         calling class type.
     */
    public static ORADataFactory getORADataFactory() {
        return _WsContainerNotEmptyTFactory;
    }

    /**
     * no-arg constructor
     */
    public WsContainerNotEmptyT() {
        super();
        // Allocates 19 slots: the inherited attributes at 0 to 17 and collabId at 18.
        _init_struct(true);
    }

    /**
     * Converts the Java object of the calling class to a SQL STRUCT data.
     *
     * @return A Datum holding the SQL value of the calling class.
     */
    public Datum toDatum(Connection c) throws SQLException {
        // Always sends WS_CONTAINER_NOT_EMPTY_T; no schema qualification is applied here.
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
        return create(null, d, sqlType);
    }

    /**
     * Converts the Datum obtained from the SQL data into the Java type obtained from the
     * getORADataFactory method.
     *
     * When no Java object is given, the instance is created through the parent class factory.
     *
     * @param o The Java object. Obtain this from the getORADataFactory method.
     *          This can also be null.
     * @param d The STRUCT. This can also be null.
     * @param sqlType SQL type.
     * @return The ORAData object (the calling class type). This method also can return a null object.
     */
    protected ORAData create(WsContainerNotEmptyT o, Datum d, int sqlType) throws SQLException {
        // A null datum yields null before any factory lookup.
        if (d == null) {
            return null;
        }
        if (o == null) {
            // With no instance given, creation is handed to OcsET.createFromFactory under this
            // class's Java name, not its SQL name.
            return createFromFactory("WsContainerNotEmptyT", d, sqlType);
        }
        o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);
        return o;
    }

    /**
     * Allocates an empty attribute struct when init is true.
     */
    protected void _init_struct(boolean init) {
        if (init) {
            // 19 must equal the lengths of _sqlType and _factory. Index 18 is the only attribute
            // this type adds.
            _struct = new MutableStruct(new Object[19], _sqlType, _factory);
        }
    }

    /**
     * Creates an instance of this exact type from the given STRUCT. Called from the parent class.
     *
     * @return The ORAData object (the calling class type).
     */
    protected ORAData createExact(Datum d, int sqlType) throws SQLException {
        WsContainerNotEmptyT o = new WsContainerNotEmptyT();
        // The tables are qualified with this class so its 19-entry layout is applied, whatever the
        // caller's static type.
        o._struct = new MutableStruct((STRUCT)d, WsContainerNotEmptyT._sqlType, WsContainerNotEmptyT._factory);
        return o;
    }

    /**
     * This exception's specific collabId attribute.
     */
    public OcsCollabIdT getCollabId() throws SQLException {
        // collabId sits after all inherited attributes, at index 18.
        return (OcsCollabIdT)_struct.getAttribute(18);
    }

    /**
     * This exception's specific collabId attribute.
     *
     * @param cen value for this exception's specific collabId attribute.
     */
    public void setCollabId(OcsCollabIdT cen) throws SQLException {
        _struct.setAttribute(18, cen);
    }

    /**
     * The constructor of this calling class can be used to set all attributes.
     */
    public WsContainerNotEmptyT(Integer eCode, Timestamp eTimestamp, String eName, String eErrm,
                                String eCategory, String eSeverity, CLOB eMeta, Integer sqlCode,
                                String sqlErrm, CLOB sqlText, String errorStack, String callStack,
                                OcsStackT formattedCallStack, String action, String module,
                                String clientIdetifier, OcsExceptionTblT nestedExceptions,
                                OcsExceptionT nestedException, OcsCollabIdT cen) throws SQLException {
        super();
        // Must precede every setter below, since setCollabId writes into the struct it allocates.
        _init_struct(true);
        setECode(eCode);
        setETimestamp(eTimestamp);
        setEName(eName);
        setEErrm(eErrm);
        setECategory(eCategory);
        setESeverity(eSeverity);
        setEMeta(eMeta);
        setSqlCode(sqlCode);
        setSqlErrm(sqlErrm);
        setSqlText(sqlText);
        setErrorStack(errorStack);
        setCallStack(callStack);
        setFormattedCallStack(formattedCallStack);
        setAction(action);
        setModule(module);
        setClientIdentifier(clientIdetifier);
        setNestedExceptions(nestedExceptions);
        setNestedException(nestedException);
        // The parameter cen is stored as the collabId attribute.
        setCollabId(cen);
    }

    // Contract with OcsET parent class.
    private static int[] _sqlType =
    { OracleTypes.INTEGER, OracleTypes.TIMESTAMP, OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.VARCHAR,
      OracleTypes.VARCHAR, OracleTypes.CLOB, OracleTypes.INTEGER, OracleTypes.VARCHAR, OracleTypes.CLOB,
      OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.ARRAY, OracleTypes.VARCHAR, OracleTypes.VARCHAR,
      OracleTypes.VARCHAR, OracleTypes.ARRAY, OracleTypes.STRUCT, OracleTypes.STRUCT };
    /**
     * One slot per _sqlType entry. Only the ARRAY and STRUCT slots 12, 16, 17 and 18 get factories
     * below; the rest stay null.
     */
    private static ORADataFactory[] _factory = new ORADataFactory[19];
    /**
     * Built before the static block fills _factory and registers it; it is used only as a factory.
     */
    protected static final WsContainerNotEmptyT _WsContainerNotEmptyTFactory =
        new WsContainerNotEmptyT();

    static {
        _factory[12] = OcsStackT.getORADataFactory(); // contract with parent class
        _factory[16] = OcsExceptionTblT.getORADataFactory(); // contract with parent class
        _factory[17] = OcsExceptionT.getORADataFactory(); // contract with parent class
        _factory[18] = OcsCollabIdT.getORADataFactory();
        // Registers the singleton in the parent map under the SQL name. The map has no entry for
        // this type until this class is initialized.
        _map.put(WsContainerNotEmptyT._SQL_NAME, WsContainerNotEmptyT._WsContainerNotEmptyTFactory);
    }

    // Constant information.
    public static final String _SQL_NAME = "WS_CONTAINER_NOT_EMPTY_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

}
