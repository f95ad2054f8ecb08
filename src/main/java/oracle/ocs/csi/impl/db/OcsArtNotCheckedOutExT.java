/*
 * Maps the database object type OCS_ART_NOT_CHECKED_OUT_EX_T to a Java object with twenty
 * attributes stored in the inherited _struct. Attributes 0 to 18 follow the layout shared with the
 * other versioning exceptions and are set through inherited setters, with slot 18 holding the
 * versionable id. Slot 19, the actor id, is the one attribute added here. A prototype registered
 * in the inherited _map acts as the factory. createExact builds this class directly from a fetched
 * STRUCT, and toDatum converts an instance back to a STRUCT under the SQL name.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class OcsArtNotCheckedOutExT extends OcsVersioningExT implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "OCS_ART_NOT_CHECKED_OUT_EX_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    /**
     * Holds one JDBC type code per attribute position. It has twenty entries, one more than the
     * nineteen-attribute types, and must stay aligned with the Object[20] in _init_struct and with
     * _factory.
     */
    private static int[] _sqlType =
    { 4 /*INTEGER*/, 93 /*TIMESTAMP*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 2005 /*CLOB*/, 4 /*INTEGER*/,
        12 /*VARCHAR2*/, 2005 /*CLOB*/, 12 /*VARCHAR2*/, 12 /*VARCHAR2*/, 2003 /*ARRAY*/, 12 /*VARCHAR*/, 12 /*VARCHAR*/, 12 /*VARCHAR*/, 2003 /*ARRAY*/,
        _SQL_TYPECODE, _SQL_TYPECODE, _SQL_TYPECODE };

    /**
     * Slots 18 and 19 both hold collaborator ids, so both get the OcsCollabIdT factory. The null
     * slots hold scalars and CLOBs.
     */
    private static ORADataFactory[] _factory = new ORADataFactory[20];
    static
    {
        _factory[12] = oracle.ocs.csi.impl.db.OcsStackT.getORADataFactory();
        _factory[16] = oracle.ocs.csi.impl.db.OcsExceptionTblT.getORADataFactory();
        _factory[17] = oracle.ocs.csi.impl.db.OcsExceptionT.getORADataFactory();
        _factory[18] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
        _factory[19] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    }

    public static ORADataFactory getORADataFactory()
    {
        return _OcsArtNotCheckedOutExTFactory;
    }

    /* constructors */
    @Override
    protected void _init_struct(boolean init)
    {
        // With false, the existing struct is kept.
        if (init)
            _struct = new oracle.jpub.runtime.MutableStruct(new Object[20], _sqlType, _factory);
    }

    public OcsArtNotCheckedOutExT()
    {
        _init_struct(true);
    }

    public OcsArtNotCheckedOutExT(Integer eCode, java.sql.Timestamp eTimestamp, String eName, String eErrm, String eCategory, String eSeverity, CLOB eMeta,
        Integer sqlCode, String sqlErrm, CLOB sqlText, String errorStack, String callStack, oracle.ocs.csi.impl.db.OcsStackT formattedCallStack,
        String action, String module, String clientIdentifier, oracle.ocs.csi.impl.db.OcsExceptionTblT nestedExceptions,
        oracle.ocs.csi.impl.db.OcsExceptionT nestedException, oracle.ocs.csi.impl.db.OcsCollabIdT versionableId,
        oracle.ocs.csi.impl.db.OcsCollabIdT actorId) throws java.sql.SQLException
    {
        // The struct is created first because every setter writes into it. setVersionableId and
        // setActorId fill slots 18 and 19 last.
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
        setActorId(actorId);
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

    protected ORAData create(OcsArtNotCheckedOutExT o, Datum d, int sqlType) throws SQLException
    {
        // A SQL NULL becomes a Java null.
        if (d == null)
            return null;
        // Unlike EcaEventExceptionT, a missing target is not constructed here. Instead it is
        // handed, along with this class's name, to the inherited createFromFactory.
        if (o == null)
            return createFromFactory("OcsArtNotCheckedOutExT", d, sqlType);
        o._struct = new oracle.jpub.runtime.MutableStruct((oracle.sql.STRUCT)d, _sqlType, _factory);
        return o;
    }

    /* creates an instance of exactly this class */
    @Override
    protected ORAData createExact(Datum d, int sqlType) throws SQLException
    {
        // Builds the object directly, without createFromFactory, so the result is always an
        // OcsArtNotCheckedOutExT. The datum must be a STRUCT or the cast fails.
        OcsArtNotCheckedOutExT o = new OcsArtNotCheckedOutExT();
        o._struct = new oracle.jpub.runtime.MutableStruct((oracle.sql.STRUCT)d, _sqlType, _factory);
        return o;
    }

    public oracle.ocs.csi.impl.db.OcsCollabIdT getActorId() throws SQLException
    {
        // Attribute 19 is the actor id. Slot 18, the versionable id, is read through the inherited
        // accessor.
        return (oracle.ocs.csi.impl.db.OcsCollabIdT)_struct.getAttribute(19);
    }

    public void setActorId(oracle.ocs.csi.impl.db.OcsCollabIdT actorId) throws SQLException
    {
        _struct.setAttribute(19, actorId);
    }

    protected static final OcsArtNotCheckedOutExT _OcsArtNotCheckedOutExTFactory;

    /**
     * Placed after the _sqlType and _factory initializers because static blocks run in text order
     * and the constructor reads both arrays.
     */
    static
    {
        _OcsArtNotCheckedOutExTFactory = new OcsArtNotCheckedOutExT();
        _map.put("OCS_ART_NOT_CHECKED_OUT_EX_T", _OcsArtNotCheckedOutExTFactory);
    }
}
