/*
 * Maps a database object of eight attributes that describe one clone attempt: a clone number, the
 * original and cloned schema ids, phase, status, start and end times, and a description. The
 * values live in a MutableStruct, and each getter and setter pair reads or writes one fixed index,
 * so the index order must stay in step with _sqlType and the database type. The full constructor
 * fills the struct through the setters. toDatum sends the struct to the database, and create wraps
 * a fetched STRUCT for reading.
 */
package oracle.ocs.csi.impl.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/* 
 * Object-Relational Objects Query Mapper - Oracle Objects Database Type Map 
 * translates object CloneRegistryInfoT to clone_registry_info_t object
 *
 */
public class CloneRegistryInfoT implements ORAData, ORADataFactory
{
    // object name in Oracle Database
    public static final String _SQL_NAME = "CLONE_REGISTRY_INFO_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    protected MutableStruct _struct;

    /**
     * SQL type per attribute index: 0 to 2 are NUMBER for the clone number and schema ids, 3 and 4
     * are INTEGER for phase and status, 5 and 6 are DATE for the times, and 7 is VARCHAR for the
     * description.
     */
    protected static int[] _sqlType = { 
                                       OracleTypes.NUMBER, 
                                       OracleTypes.NUMBER, 
                                       OracleTypes.NUMBER, 
                                       OracleTypes.INTEGER,
                                       OracleTypes.INTEGER,
                                       OracleTypes.DATE,
                                       OracleTypes.DATE,
                                       OracleTypes.VARCHAR 
                                      }; 
    protected static ORADataFactory[] _factory = new ORADataFactory[8]; 
    /**
     * Shared instance handed out by getORADataFactory, for callers that need a factory to build
     * instances from fetched values.
     */
    protected static final CloneRegistryInfoT _CloneRegistryInfoTFactory = 
        new CloneRegistryInfoT(); 

    public static ORADataFactory getORADataFactory() 
    { 
        return _CloneRegistryInfoTFactory; 
    }

    protected void _init_struct(boolean init) 
    { 
        if (init) 
        {
            _struct = new MutableStruct(new Object[8], 
                _sqlType,  
                _factory 
                ); 
        } 
    }

    /**
     * Leaves all eight attributes null until setters are called.
     */
    public CloneRegistryInfoT() 
    { 
        _init_struct(true); 
    }


    /**
     * Each argument goes to the setter for the matching attribute index, 0 to 7, so the parameter
     * order mirrors _sqlType.
     */
    public CloneRegistryInfoT(BigDecimal cloneno, 
                              BigDecimal origSchemaId, 
                              BigDecimal clonedSchemaId,
                              Integer phase,
                              Integer status,
                              Timestamp startTime,
                              Timestamp endTime,
                              String description) throws SQLException 
    { 
        _init_struct(true); 
        setCloneno(cloneno); 
        setOrigSchemaId(origSchemaId);    
        setClonedSchemaId(clonedSchemaId);
        setPhase(phase);
        setStatus(status);
        setStartTime(startTime);
        setEndTime(endTime);
        setDescription(description);
    } 

    public Datum toDatum(Connection c) throws SQLException 
    { 
        return _struct.toDatum(c, _SQL_NAME); 
    } 

    public ORAData create(Datum d, int sqlType) throws SQLException 
    { 
        return create(null, d, sqlType); 
    } 

    protected ORAData create(CloneRegistryInfoT o, Datum d, int sqlType) 
        throws SQLException 
    { 
        if (d == null) return null; 
        // A null target gets a new instance, whose empty struct is then replaced by one wrapping
        // the fetched STRUCT. A null d yields null rather than an instance.
        if (o == null) o = new CloneRegistryInfoT(); 
        o._struct = new MutableStruct((STRUCT) d, _sqlType, 
            _factory); 
        return o; 
    }     

    // attribute accessor methods 
    public BigDecimal getCloneno() throws SQLException 
    { 
        // Index 0 holds the clone number; the cast assumes the struct hands back a BigDecimal for
        // this NUMBER attribute.
        return (BigDecimal) _struct.getAttribute(0); 
    } 

    public void setCloneno(BigDecimal cloneno) throws SQLException 
    { 
        _struct.setAttribute(0, cloneno); 
    } 

    // attribute accessor methods 
    public BigDecimal getOrigSchemaId() throws SQLException 
    { 
        return (BigDecimal) _struct.getAttribute(1); 
    } 

    public void setOrigSchemaId(BigDecimal origSchemaId) throws SQLException 
    { 
        _struct.setAttribute(1, origSchemaId); 
    } 

    public BigDecimal getClonedSchemaId() throws SQLException 
    { 
        return (BigDecimal) _struct.getAttribute(2); 
    } 

    public void setClonedSchemaId(BigDecimal clonedSchemaId) throws SQLException 
    { 
        _struct.setAttribute(2, clonedSchemaId); 
    } 

    // attribute accessor methods 
    public Integer getPhase() throws SQLException 
    { 
        // Phase and status, at indexes 3 and 4, are declared INTEGER in _sqlType and are read back
        // cast to Integer.
        return (Integer) _struct.getAttribute(3); 
    } 

    public void setPhase(Integer phase) throws SQLException 
    { 
        _struct.setAttribute(3, phase); 
    } 

    // attribute accessor methods 
    public Integer getStatus() throws SQLException 
    { 
        return (Integer) _struct.getAttribute(4); 
    } 

    public void setStatus(Integer status) throws SQLException 
    { 
        _struct.setAttribute(4, status); 
    } 

    // attribute accessor methods 
    public Timestamp getStartTime() throws SQLException 
    { 
        // Start and end times, at indexes 5 and 6, are declared DATE in _sqlType and are read back
        // cast to Timestamp.
        return (Timestamp) _struct.getAttribute(5); 
    } 

    public void setStartTime(Timestamp startTime) throws SQLException 
    { 
        _struct.setAttribute(5, startTime); 
    } 

    // attribute accessor methods 
    public Timestamp getEndTime() throws SQLException 
    { 
        return (Timestamp) _struct.getAttribute(6); 
    } 

    public void setEndTime(Timestamp endTime) throws SQLException 
    { 
        _struct.setAttribute(6, endTime); 
    } 

    // attribute accessor methods 
    public String getDescription() throws SQLException 
    { 
        // Index 7, the last attribute, holds the description as a String.
        return (String) _struct.getAttribute(7); 
    } 

    public void setDescription(String description) throws SQLException 
    { 
        _struct.setAttribute(7, description); 
    } 
}
