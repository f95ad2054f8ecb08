/*
 * Maps the OCS_CONFIGURATION_EX_T database object type onto a 19-slot MutableStruct. The first 18
 * slots are filled through setters inherited from OcsET, and slot 18 holds the configuration type
 * string. A shared factory instance is registered under the SQL name in the inherited _map. create
 * and createExact wrap a fetched STRUCT datum, and toDatum turns an instance back into a datum
 * named after the SQL type.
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
public class OcsConfigurationExT extends OcsET implements ORAData, 
                                                               ORADataFactory
//-----------------------------------------------------------------------
{
    /**
     * This class is mapped to the OCS_CONFIGURATION_EX_T SQL Type.
     */

    public static final String _SQL_NAME = "OCS_CONFIGURATION_EX_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
    
    /**
     * One type code per slot, 19 in all, in the order the full constructor fills them. It must be
     * initialized before the shared instance, whose constructor builds a struct from it.
     */
    private static int[] _sqlType =  { 4, 93, 12, 12, 12, 12, 2005, 4, 12, 2005, 12, 12, 2003, 12, 12, 12, 2003, 2002, 12 };
    /**
     * Only slots 12, 16 and 17 get factories; slot 18 holds a plain string and needs none.
     */
    private static ORADataFactory[] _factory = new ORADataFactory[19];
    static
    {
        _factory[12] = OcsStackT.getORADataFactory();
        _factory[16] = OcsExceptionTblT.getORADataFactory();
        _factory[17] = OcsExceptionT.getORADataFactory();
    }
    

    /**
     * Constructing this instance calls _init_struct, so _sqlType and _factory must already be set
     * above.
     */
    static protected final OcsConfigurationExT _OcsConfigurationExTFactory = new OcsConfigurationExT();
    static
    {
        // Registers the shared factory under the SQL type name in the inherited map.
        _map.put(_SQL_NAME, _OcsConfigurationExTFactory);
    }

    static public ORADataFactory getORADataFactory()
    { return _OcsConfigurationExTFactory; }

    protected void _init_struct(boolean init)
    {
        // Creates an empty 19-slot struct only when init is true.
        if (init)
          _struct = new MutableStruct(new Object[19], _sqlType, _factory);
    }

    public OcsConfigurationExT()
    {
       _init_struct(true);
    }

    public OcsConfigurationExT(Integer eCode, 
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
                                String cfgType)
       throws SQLException
    {
        // The struct must exist before the setters write into it; cfgType goes last, into slot 18.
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
        setCfgType(cfgType);
    }

    public Datum toDatum(Connection c) throws SQLException
    {
       // Builds the datum under the unqualified SQL type name.
       return _struct.toDatum(c, _SQL_NAME);
    }

    /**
     * Passes no target, so a non-null datum is built through createFromFactory.
     */
    public ORAData create(Datum d, int sqlType) throws SQLException
    { return create(null, d, sqlType); }

    protected ORAData create(OcsConfigurationExT o, Datum d, int sqlType) throws SQLException
    {
       if (d == null) return null;
       // With no target, construction is handed to the inherited createFromFactory with this
       // class's name.
       if (o == null) return createFromFactory("OcsConfigurationExT", d, sqlType);
      // create the instance
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
       return o;
    }

    @Override
    protected ORAData createExact( Datum d, int sqlType ) throws SQLException
    { 
        // Builds exactly this class and wraps the STRUCT with its slot types and factories; a
        // datum that is not a STRUCT fails the cast.
        OcsConfigurationExT o = new OcsConfigurationExT();
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
        return o;
    }

    public String getCfgType() throws SQLException
    {
        // Slot 18 is the only slot this class reads directly; the other slots are reached through
        // inherited accessors.
        return (String) _struct.getAttribute(18);
    }

    public void setCfgType(String cfg_type) throws SQLException
    {
        _struct.setAttribute(18, cfg_type);
    }

}
