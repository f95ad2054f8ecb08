/*
 * Maps the database object type ECA_EVENT_EXCEPTION_T to a Java object with nineteen attributes,
 * stored in a MutableStruct held in the inherited _struct field. Attributes 0 to 17 share the
 * layout of the other exception types and are written through inherited setters. Only slot 18, the
 * collaborator id, is handled here. A shared prototype instance, registered in the inherited _map
 * under the SQL name, acts as the factory. create wraps a fetched STRUCT in a fresh instance, and
 * toDatum turns an instance back into a STRUCT for a given connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class EcaEventExceptionT extends OcsET implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "ECA_EVENT_EXCEPTION_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    /**
     * Holds the java.sql.Types code for each attribute position, so index i describes attribute i.
     * This array, the Object[19] in _init_struct and _factory must all have nineteen entries. The
     * two trailing STRUCT entries are the nested exception and the collaborator id.
     */
    private static int[] _sqlType =
    { 4 /*INTEGER*/, 93 /*TIMESTAMP*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 2005 /*CLOB*/, 4 /*INTEGER*/,
        12 /*VARCHAR2*/, 2005 /*CLOB*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 2003 /*ARRAY*/,
        12 /*VARCHAR*/, 12 /*VARCHAR*/, 12 /*VARCHAR*/, 2003 /*ARRAY*/,
        _SQL_TYPECODE, _SQL_TYPECODE };

    /**
     * Only slots that hold object or collection types get a factory. The remaining null slots hold
     * integers, timestamps, strings and CLOBs, which need no generated wrapper class.
     */
    private static ORADataFactory[] _factory = new ORADataFactory[19];
    static
    {
        _factory[12] = oracle.ocs.csi.impl.db.OcsStackT.getORADataFactory();
        _factory[16] = oracle.ocs.csi.impl.db.OcsExceptionTblT.getORADataFactory();
        _factory[17] = oracle.ocs.csi.impl.db.OcsExceptionT.getORADataFactory();
        _factory[18] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    }

    public static ORADataFactory getORADataFactory()
    {
        return _EcaEventExceptionTFactory;
    }

    /* constructors */
    @Override
    protected void _init_struct(boolean init)
    {
        // With false, the struct already in place is left untouched.
        if (init)
            _struct = new oracle.jpub.runtime.MutableStruct(new Object[19], _sqlType, _factory);
    }

    public EcaEventExceptionT()
    {
        _init_struct(true);
    }

    public EcaEventExceptionT(Integer eCode, java.sql.Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta,
        Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, oracle.ocs.csi.impl.db.OcsStackT formattedCallStack,
        String action, String module, String clientIdentifier, oracle.ocs.csi.impl.db.OcsExceptionTblT nestedExceptions,
        oracle.ocs.csi.impl.db.OcsExceptionT nestedException, oracle.ocs.csi.impl.db.OcsCollabIdT collabId) throws java.sql.SQLException
    {
        // The struct must exist before any setter runs, because every setter writes into it. The
        // setters then fill attributes 0 to 18 in order.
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
        setClientIdentifier(clientIdentifier);
        setNestedExceptions(nestedExceptions);
        setNestedException(nestedException);
        setCollabId(collabId);
    }

    /* ORAData interface */
    @Override
    public Datum toDatum(Connection c) throws SQLException
    {
        return _struct.toDatum(c, _SQL_NAME);
    }

    /* ORADataFactory interface */
    @Override
    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        return create(null, d, sqlType);
    }

    protected ORAData create(EcaEventExceptionT o, Datum d, int sqlType) throws SQLException
    {
        // A SQL NULL maps to a Java null rather than to an empty object.
        if (d == null)
            return null;
        // With no target a new instance is built, so the shared prototype is never overwritten.
        // The sqlType argument is not used.
        if (o == null)
            o = new EcaEventExceptionT();
        o._struct = new oracle.jpub.runtime.MutableStruct((oracle.sql.STRUCT)d, _sqlType, _factory);
        return o;
    }

    /**
     * Always yields exactly this class, since create with a null target constructs an
     * EcaEventExceptionT.
     */
    @Override
    protected ORAData createExact(Datum d, int sqlType) throws SQLException
    {
        return create(null, d, sqlType);
    }

    public oracle.ocs.csi.impl.db.OcsCollabIdT getCollabId() throws SQLException
    {
        // Slot 18 has the OcsCollabIdT factory registered in _factory, which is what the cast
        // relies on.
        return (oracle.ocs.csi.impl.db.OcsCollabIdT)_struct.getAttribute(18);
    }

    public void setCollabId(oracle.ocs.csi.impl.db.OcsCollabIdT collabId) throws SQLException
    {
        _struct.setAttribute(18, collabId);
    }

    protected static final EcaEventExceptionT _EcaEventExceptionTFactory;

    /**
     * Must come after the _sqlType and _factory initializers. Static initializers run in text
     * order, and the constructor's _init_struct reads both arrays, which would still be null if
     * this ran first.
     */
    static
    {
        _EcaEventExceptionTFactory = new EcaEventExceptionT();
        _map.put("ECA_EVENT_EXCEPTION_T", _EcaEventExceptionTFactory);
    }
}
