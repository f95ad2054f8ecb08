/*
 * Maps the OCS_CANT_DELETE_LAST_VERS_EX_T database object type to Java. Each instance holds a
 * 19-slot MutableStruct, built from the per-slot type codes and nested-type factories kept in
 * static arrays. A shared factory instance is registered under the SQL name in the inherited _map.
 * create and createExact turn a fetched STRUCT datum into an instance, and toDatum turns one back
 * into a datum named after the SQL type. The full constructor fills every slot through setters
 * inherited from the superclass, ending with the versionable id.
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

//----------------------------------------------------------------------- 
public class OcsCantDeleteLastVersExT extends OcsVersioningExT implements ORAData, 
                                                                           ORADataFactory
//-----------------------------------------------------------------------
{
    /**
     * This class is mapped to the OCS_CANT_DELETE_LAST_VERS_EX_T SQL Type.
     */

    public static final String _SQL_NAME = "OCS_CANT_DELETE_LAST_VERS_EX_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
    
    /**
     * One type code per struct slot, 19 in all, in the attribute order the full constructor
     * follows. It must be initialized before the shared factory instance below, because that
     * instance's constructor builds a MutableStruct from it.
     */
    private static int[] _sqlType =  { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 2002 };
    /**
     * Factories for the slots that hold nested object or collection types; slots left null need
     * none. The static block fills it before the shared instance is created.
     */
    private static ORADataFactory[] _factory = new ORADataFactory[19];
    static
    {
        _factory[12] = OcsStackT.getORADataFactory();
        _factory[16] = OcsExceptionTblT.getORADataFactory();
        _factory[17] = OcsExceptionT.getORADataFactory();
        _factory[18] = OcsCollabIdT.getORADataFactory();
    }
    

    /**
     * Creating this instance runs _init_struct, so it relies on _sqlType and _factory already
     * being set, which textual order guarantees.
     */
    static protected final OcsCantDeleteLastVersExT _OcsCantDeleteLastVersExTFactory = new OcsCantDeleteLastVersExT();
    static
    {
        // Registers the shared factory under the SQL type name in the map inherited from the
        // superclass.
        _map.put(_SQL_NAME, _OcsCantDeleteLastVersExTFactory);
    }

    static public ORADataFactory getORADataFactory()
    { return _OcsCantDeleteLastVersExTFactory; }

    protected void _init_struct(boolean init)
    {
        // Builds a fresh, empty 19-slot struct only when init is true; with false the current
        // struct is kept.
        if (init)
          _struct = new MutableStruct(new Object[19], _sqlType, _factory);
    }

    public OcsCantDeleteLastVersExT()
    {
       _init_struct(true);
    }
       
    public OcsCantDeleteLastVersExT(Integer eCode, 
                   java.sql.Timestamp eTimestamp, 
                   String eName, 
                   String eErrm, 
                   String eCategory, 
                   String eSeverity, 
                   oracle.sql.CLOB eMeta,
                   Integer sqlCode, 
                   String sqlErrm, 
                   oracle.sql.CLOB sqlText, 
                   String errorStack, 
                   String callStack, 
                   OcsStackT formattedCallStack, 
                   String action, 
                   String module, 
                   String clientIdentifier, 
                   OcsExceptionTblT nestedExceptions, 
                   OcsExceptionT nestedException,
                   OcsCollabIdT versionableId)
      throws SQLException
    {
        // The struct must exist before any setter runs, since each setter writes into it. The
        // inherited exception fields come first and versionableId comes last, matching slot 18,
        // whose factory is OcsCollabIdT's.
        this._init_struct(true);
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
    
    public Datum toDatum(Connection c) throws SQLException
    {
       // Converts the struct into a database datum tagged with the unqualified SQL type name.
       return _struct.toDatum(c, _SQL_NAME);
    }

    /**
     * Passes no target instance, so a non-null datum is built through the inherited
     * createFromFactory path.
     */
    public ORAData create(Datum d, int sqlType) throws SQLException
    { return create(null, d, sqlType); }

    protected ORAData create(OcsCantDeleteLastVersExT o, Datum d, int sqlType) throws SQLException
    {
       // A null datum maps to a null object before any cast is attempted.
       if (d == null) return null;
       // With no target, construction is handed to the inherited createFromFactory along with this
       // class's name.
       if (o == null) return createFromFactory("OcsCantDeleteLastVersExT", d, sqlType);
      // create the instance
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
       return o;
    }

    @Override
    protected ORAData createExact( Datum d, int sqlType ) throws SQLException
    { 
        // Builds an instance of exactly this class and wraps the STRUCT with this class's slot
        // types and factories. A datum that is not a STRUCT fails the cast with
        // ClassCastException.
        OcsCantDeleteLastVersExT o = new OcsCantDeleteLastVersExT();
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
        return o;
    }

}
