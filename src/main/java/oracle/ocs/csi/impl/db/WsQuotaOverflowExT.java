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
 * Java mapping of the SQL object type WS_QUOTA_OVERFLOW_T.
 *
 * The java name of the type is WsQuotaOverflowExT, which is a direct extension of
 * OcsET. It implements ORAData and ORADataFactory interfaces.
 */
public class WsQuotaOverflowExT extends OcsET implements ORAData, ORADataFactory {

    /**
     * This factory can be used to inflate Java objects from SQL data.
     * The same factory instance is used for all objects of this type.
     *
     * @return An ORADataFactory object that can be used to create objects of the
     *         calling class type.
     */
    public static ORADataFactory getORADataFactory() {
        return _WsQuotaOverflowExTFactory;
    }

    /**
     * no-arg constructor
     */
    public WsQuotaOverflowExT() {
        super();
        // Allocates 18 slots, exactly the inherited attributes; this type adds none.
        _init_struct(true);
    }

    /**
     * Converts the Java object of the calling class to a SQL STRUCT data.
     *
     * @return A Datum holding the SQL value of the calling class.
     */
    public Datum toDatum(Connection c) throws SQLException {
        // The SQL name WS_QUOTA_OVERFLOW_T differs from the Java class name; only _SQL_NAME is
        // sent to the database.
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
    protected ORAData create(WsQuotaOverflowExT o, Datum d, int sqlType) throws SQLException {
        // A null datum yields null before any factory lookup.
        if (d == null) {
            return null;
        }
        if (o == null) {
            // Hands off under the Java class name "WsQuotaOverflowExT", not the SQL name.
            return createFromFactory("WsQuotaOverflowExT", d, sqlType);
        }
        o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);
        return o;
    }

    /**
     * Allocates an empty attribute struct when init is true.
     */
    protected void _init_struct(boolean init) {
        if (init) {
            // 18 must equal the lengths of _sqlType and _factory.
            _struct = new MutableStruct(new Object[18], _sqlType, _factory);
        }
    }

    /**
     * Creates an instance of this exact type from the given STRUCT. Called from the parent class.
     *
     * @return The ORAData object (the calling class type).
     */
    protected ORAData createExact(Datum d, int sqlType) throws SQLException {
        WsQuotaOverflowExT o = new WsQuotaOverflowExT();
        // The tables are qualified with this class so its 18-entry layout is used.
        o._struct = new MutableStruct((STRUCT)d, WsQuotaOverflowExT._sqlType, WsQuotaOverflowExT._factory);
        return o;
    }

    /**
     * The constructor of this calling class can be used to set all attributes.
     */
    public WsQuotaOverflowExT(int eCode, Timestamp eTimestamp, String eName, String eErrm,
                              String eCategory, String eSeverity, CLOB eMeta, int sqlCode,
                              String sqlErrm, CLOB sqlText, String errorStack, String callStack,
                              OcsStackT formattedCallStack, String action, String module,
                              String clientIdetifier, OcsExceptionTblT nestedExceptions,
                              OcsExceptionT nestedException) throws SQLException {
        // eCode and sqlCode are primitive int here, so this constructor cannot leave them null.
        super();
        // Must precede the setters below, since they write into the struct it allocates.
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
    }

    // Contract with OcsET parent class.
    protected static int[] _sqlType =
    { OracleTypes.INTEGER, OracleTypes.TIMESTAMP, OracleTypes.VARCHAR, OracleTypes.VARCHAR,
      OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.CLOB, OracleTypes.INTEGER,
      OracleTypes.VARCHAR, OracleTypes.CLOB, OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.ARRAY,
      OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.ARRAY, OracleTypes.STRUCT };
    /**
     * Factories go only into the ARRAY and STRUCT slots 12, 16 and 17; the other slots stay null.
     */
    protected static ORADataFactory[] _factory = new ORADataFactory[18];
    /**
     * Built before the static block fills _factory and registers it.
     */
    protected static final WsQuotaOverflowExT _WsQuotaOverflowExTFactory =
        new WsQuotaOverflowExT();

    static {
        _factory[12] = OcsStackT.getORADataFactory(); // contract with parent class
        _factory[16] = OcsExceptionTblT.getORADataFactory(); // contract with parent class
        _factory[17] = OcsExceptionT.getORADataFactory(); // contract with parent class
        // Registers the singleton under WS_QUOTA_OVERFLOW_T. No map entry exists until this class
        // is initialized.
        _map.put(WsQuotaOverflowExT._SQL_NAME, WsQuotaOverflowExT._WsQuotaOverflowExTFactory);
    }

    // Constant information.
    public static final String _SQL_NAME = "WS_QUOTA_OVERFLOW_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

}
