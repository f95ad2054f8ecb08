/*
 * Converts access permissions between Java and a five-attribute database object, with one
 * attribute each for read, write, delete, execute and discover, in that fixed index order. Each
 * attribute holds GRANT (1) or DENY (0), or stays null. Three constructors fill the attributes
 * from a bit mask, from a plain set of types, or from separate grant and deny sets, and toDatum
 * then sends the struct to the database. In the other direction, the factory's create wraps a
 * fetched STRUCT, and getAccessTypes rebuilds the grant and deny sets from it.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Set;

import oracle.csi.AccessType;
import oracle.csi.AccessTypes;
import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * Object-Relational Objects Query Mapper - Oracle Objects Database Type Map 
 * translates AccessTypes to AC_ACCESS_TYPES_T object
 */
public class AcAccessTypesT implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "AC_ACCESS_TYPES_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    public static final int GRANT = 1;
    public static final int DENY = 0;

    /**
     * Holds the five attribute values. Every constructor and create replace it, and all reads and
     * writes use indexes 0 to 4.
     */
    protected MutableStruct _struct;

    /**
     * SQL type of each of the five attributes, indexed the same way as the struct attributes; its
     * length must match the Object[5] built in _init_struct.
     */
    private static int[] _sqlType =  { OracleTypes.INTEGER, 
                                       OracleTypes.INTEGER, 
                                       OracleTypes.INTEGER,
                                       OracleTypes.INTEGER, 
                                       OracleTypes.INTEGER }; 

    private static ORADataFactory[] _factory = new ORADataFactory[5]; 

    /**
     * Shared instance returned by getORADataFactory; it is used to call create on fetched values.
     */
    protected static final AcAccessTypesT _AcAccessTypesTFactory = new AcAccessTypesT(); 

    public static ORADataFactory getORADataFactory() 
    { 
        return _AcAccessTypesTFactory; 
    }

    protected void _init_struct(boolean init) 
    { 
        if (init) 
        {
            _struct = new MutableStruct(new Object[5], 
                                        _sqlType,  
                                        _factory 
                                        ); 
        } 
    }    

    private AcAccessTypesT()
    { 
        _init_struct(true); 
    }

    /**
     * For accessTypes 5 (binary 101), attributes 0 and 2 become GRANT and attributes 1, 3 and 4
     * become DENY, so every attribute is set; bits above 0x10 are ignored.
     */
    public AcAccessTypesT(int accessTypes) throws SQLException
    {       
        _init_struct(true); 
        // bit flags: 1 read, 2 write, 4 delete, 8 execute, 0x10 discover
        _struct.setOracleAttribute(0, 
            new NUMBER((accessTypes&1)>0?GRANT:DENY)); 
        _struct.setOracleAttribute(1, 
            new NUMBER((accessTypes&2)>0?GRANT:DENY)); 
        _struct.setOracleAttribute(2, 
            new NUMBER((accessTypes&4)>0?GRANT:DENY)); 
        _struct.setOracleAttribute(3, 
            new NUMBER((accessTypes&8)>0?GRANT:DENY)); 
        _struct.setOracleAttribute(4, 
            new NUMBER((accessTypes&0x10)>0?GRANT:DENY)); 
    } 

    /**
     * Every type not in the set is written as DENY, so no attribute is left null. The set must not
     * be null, because contains is called on it directly.
     */
    public AcAccessTypesT(Set<AccessType> accessTypes) throws SQLException
    {       
        _init_struct(true); 
        _struct.setOracleAttribute(0, 
            getNUMBER(AccessType.READ, accessTypes)); 
        _struct.setOracleAttribute(1, 
            getNUMBER(AccessType.WRITE, accessTypes)); 
        _struct.setOracleAttribute(2, 
            getNUMBER(AccessType.DELETE, accessTypes)); 
        _struct.setOracleAttribute(3, 
            getNUMBER(AccessType.EXECUTE, accessTypes)); 
        _struct.setOracleAttribute(4, 
            getNUMBER(AccessType.DISCOVER, accessTypes)); 
    }

    private NUMBER getNUMBER(AccessType type, Set<AccessType> accessTypes) 
        throws SQLException
    { 
        NUMBER retval; 
        if (accessTypes.contains(type)) 
        { 
            retval = new NUMBER(GRANT); 
        } 
        else 
        { 
            retval = new NUMBER(DENY); 
        } 
        return retval; 
    } 

    /**
     * With a null argument the struct keeps five null attributes, which getAccessTypes later turns
     * into two empty sets.
     */
    public AcAccessTypesT(AccessTypes accessTypes) throws SQLException
    {       
        _init_struct(true); 
        if(accessTypes != null)
        {
            // if target value has been given, set it non-null
            Set<AccessType> grantAccessTypes = accessTypes.getGrantAccessTypes();
            Set<AccessType> denyAccessTypes = accessTypes.getDenyAccessTypes();

            _struct.setOracleAttribute(0, 
                    getNUMBER(AccessType.READ, grantAccessTypes, denyAccessTypes)); 
            _struct.setOracleAttribute(1, 
                    getNUMBER(AccessType.WRITE, grantAccessTypes, denyAccessTypes)); 
            _struct.setOracleAttribute(2, 
                    getNUMBER(AccessType.DELETE, grantAccessTypes, denyAccessTypes)); 
            _struct.setOracleAttribute(3, 
                    getNUMBER(AccessType.EXECUTE, grantAccessTypes, denyAccessTypes)); 
            _struct.setOracleAttribute(4, 
                    getNUMBER(AccessType.DISCOVER, grantAccessTypes, denyAccessTypes)); 
        }
    }

    private NUMBER getNUMBER(AccessType type, Set<AccessType> grantAccessTypes,
                             Set<AccessType> denyAccessTypes) throws SQLException
    { 
        NUMBER retval = null; 
        // Deny is checked first, so a type present in both sets is stored as DENY. A type in
        // neither set returns null, and its attribute stays null.
        if (denyAccessTypes.contains(type)) 
        { 
            retval = new NUMBER(DENY); 
        }
        else if(grantAccessTypes.contains(type))
        {
            retval = new NUMBER(GRANT); 
        } 
        return retval; 
    } 

    public Datum toDatum(Connection c) throws SQLException 
    { 
        return _struct.toDatum(c, _SQL_NAME); 
    } 

    public ORAData create(Datum d, int sqlType) throws SQLException 
    { 
        return create(null, d, sqlType); 
    } 

    protected ORAData create(AcAccessTypesT o, Datum d, int sqlType) 
        throws SQLException 
    { 
        if (d == null) return null; 
        // Without a target, the private constructor makes a fresh instance, and its empty struct
        // is then replaced by one wrapping the fetched value. d must be a STRUCT or the cast
        // fails.
        if (o == null) o = new AcAccessTypesT(); 
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory); 
        return o; 
    } 

    /*
     * Adds the access type to the grant set if the attribute at index is 
     * GRANT, otherwise to the deny set. A null attribute is skipped.
     */
    private void setAccessType(int index, AccessType accessType,
                               Set<AccessType> grantAccessTypes,
                               Set<AccessType> denyAccessTypes) 
        throws SQLException 
    {
        NUMBER value = (NUMBER)_struct.getOracleAttribute(index); 
        if (value != null) 
        { 
            // Any non-null value other than GRANT counts as a deny, so a stored 2 would land in
            // the deny set.
            if (value.intValue() == GRANT)
            {
                grantAccessTypes.add(accessType);
            }
            else
            {
                denyAccessTypes.add(accessType);
            }
        } 
    } 

    /**
     * Null attributes go into neither set, so an AccessTypes built from grant and deny sets
     * round-trips through the struct: a type that was in neither set comes back in neither.
     */
    public AccessTypes getAccessTypes() throws SQLException 
    { 
        Set<AccessType> grantAccessTypes = AccessType.createSet();
        Set<AccessType> denyAccessTypes = AccessType.createSet();

        setAccessType(0, AccessType.READ, grantAccessTypes, denyAccessTypes);
        setAccessType(1, AccessType.WRITE, grantAccessTypes, denyAccessTypes);
        setAccessType(2, AccessType.DELETE, grantAccessTypes, denyAccessTypes);
        setAccessType(3, AccessType.EXECUTE, grantAccessTypes, denyAccessTypes);
        setAccessType(4, AccessType.DISCOVER, grantAccessTypes, denyAccessTypes);

        return new AccessTypes(grantAccessTypes, denyAccessTypes);
    }

}
