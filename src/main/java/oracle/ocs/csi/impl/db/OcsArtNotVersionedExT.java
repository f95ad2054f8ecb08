/*
 * Maps the database object type OCS_ART_NOT_VERSIONED_EX_T to a Java object with nineteen
 * attributes held in the inherited _struct. Every attribute is written through inherited setters,
 * so this class adds only the type's layout, the SQL name and the factory wiring. A prototype
 * registered in the inherited _map serves as the factory. create with no target defers to the
 * inherited createFromFactory, createExact wraps a fetched STRUCT in this exact class, and toDatum
 * turns an instance back into a STRUCT.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class OcsArtNotVersionedExT extends OcsVersioningExT implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "OCS_ART_NOT_VERSIONED_EX_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    /**
     * Holds JDBC type codes by attribute position. Unlike OcsArtNotCheckedOutExT there is no actor
     * slot, so there are nineteen entries, matching the Object[19] in _init_struct and _factory.
     */
    private static int[] _sqlType =
    { 4 /*INTEGER*/, 93 /*TIMESTAMP*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 2005 /*CLOB*/, 4 /*INTEGER*/,
        12 /*VARCHAR2*/, 2005 /*CLOB*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 2003 /*ARRAY*/, 12 /*VARCHAR*/, 12 /*VARCHAR*/, 12 /*VARCHAR*/, 2003 /*ARRAY*/,
        _SQL_TYPECODE, _SQL_TYPECODE };

    /**
     * Slot 18 holds the versionable id as an OcsCollabIdT. The null slots are scalars and CLOBs.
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
        return _OcsArtNotVersionedExTFactory;
    }

    /* constructors */
    @Override
    protected void _init_struct(boolean init)
    {
        // With false, the struct already in place is kept.
        if (init)
            _struct = new oracle.jpub.runtime.MutableStruct(new Object[19], _sqlType, _factory);
    }

    public OcsArtNotVersionedExT()
    {
        _init_struct(true);
    }

    public OcsArtNotVersionedExT(Integer eCode, java.sql.Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta,
        Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, oracle.ocs.csi.impl.db.OcsStackT formattedCallStack,
        String action, String module, String clientIdentifier, oracle.ocs.csi.impl.db.OcsExceptionTblT nestedExceptions,
        oracle.ocs.csi.impl.db.OcsExceptionT nestedException, oracle.ocs.csi.impl.db.OcsCollabIdT versionableId) throws java.sql.SQLException
    {
        // The struct must exist before the setters run, since each one writes into it.
        // setVersionableId fills the last slot, 18.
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
        setVersionableId(versionableId);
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

    protected ORAData create(OcsArtNotVersionedExT o, Datum d, int sqlType) throws SQLException
    {
        // A SQL NULL maps to a Java null.
        if (d == null)
            return null;
        // With no target, the work goes to the inherited createFromFactory under this class's name
        // rather than to a direct constructor call.
        if (o == null)
            return createFromFactory("OcsArtNotVersionedExT", d, sqlType);
        o._struct = new oracle.jpub.runtime.MutableStruct((oracle.sql.STRUCT)d, _sqlType, _factory);
        return o;
    }

    /* creates an instance of exactly this class */
    @Override
    protected ORAData createExact(Datum d, int sqlType) throws SQLException
    {
        // Always produces exactly this class. The datum must be a STRUCT or the cast fails.
        OcsArtNotVersionedExT o = new OcsArtNotVersionedExT();
        o._struct = new oracle.jpub.runtime.MutableStruct((oracle.sql.STRUCT)d, _sqlType, _factory);
        return o;
    }

    protected static final OcsArtNotVersionedExT _OcsArtNotVersionedExTFactory;

    /**
     * Runs after the _sqlType and _factory initializers because static blocks run in text order
     * and the prototype's constructor reads both arrays.
     */
    static
    {
        _OcsArtNotVersionedExTFactory = new OcsArtNotVersionedExT();
        _map.put("OCS_ART_NOT_VERSIONED_EX_T", _OcsArtNotVersionedExTFactory);
    }
}
