/*
 * Wraps a database reference to a clone-attempt object so that it can be passed to and from JDBC
 * calls. It also dereferences the reference to read or write the object it points to, through
 * CloneRegistryInfoT.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

/* 
 * Reference accessor class to clone_registry_info_t object
 * 
 */ 
public class CloneRegistryInfoTRef implements ORAData, ORADataFactory 
{
    // object name in Oracle Database 
    public static final String _SQL_BASETYPE = "CLONE_REGISTRY_INFO_T"; 
    public static final int _SQL_TYPECODE = OracleTypes.REF; 

    /**
     * Null in an instance made by the public constructor. Only create sets it, so getValue and
     * setValue need an instance obtained from create or cast.
     */
    REF _ref; 

    private static final CloneRegistryInfoTRef _CloneRegistryInfoTRefFactory = 
        new CloneRegistryInfoTRef(); 

    public static ORADataFactory getORADataFactory() 
    { 
        return _CloneRegistryInfoTRefFactory; 
    } 

    /* constructor */ 
    public CloneRegistryInfoTRef() 
    { 
    } 

    public Datum toDatum(Connection c) throws SQLException 
    { 
        return _ref; 
    } 

    public ORAData create(Datum d, int sqlType) throws SQLException 
    { 
        if (d == null) return null; 
        CloneRegistryInfoTRef r = new CloneRegistryInfoTRef(); 
        r._ref = (REF) d; 
        return r; 
    } 

    /**
     * Rebuilds a reference from any ORAData by taking its datum with no connection and passing
     * that datum to create. Any failure, including a datum that is not a REF, is rethrown as a
     * SQLException naming the source class.
     */
    public static CloneRegistryInfoTRef cast(ORAData o) throws SQLException 
    { 
        if (o == null) return null; 
        try 
        {
            return (CloneRegistryInfoTRef)getORADataFactory().create(
                o.toDatum(null), OracleTypes.REF); 
        } 
        catch (Exception exn) 
        {
            throw new SQLException("Unable to convert " + 
                    o.getClass().getName() + " to CloneRegistryInfoTRef: " + 
                    exn.toString()); 
        } 
    } 

    public CloneRegistryInfoT getValue() throws SQLException 
    {
        return (CloneRegistryInfoT)CloneRegistryInfoT.getORADataFactory().
            create(_ref.getSTRUCT(), OracleTypes.REF); 
    }

    public void setValue(CloneRegistryInfoT c) throws SQLException 
    {
        // Uses the reference's own connection to turn the object into a STRUCT before storing it
        // at the referenced location.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); 
    } 
}
