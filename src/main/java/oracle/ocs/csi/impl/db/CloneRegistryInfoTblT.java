/*
 * Maps a database collection type of clone-attempt objects to a Java array of CloneRegistryInfoT,
 * holding the elements in a MutableArray whose element factory is CloneRegistryInfoT's. Values
 * fetched from the database come in through create, which wraps the ARRAY, and the getters then
 * read whole, sliced or single elements. The setters change the array, and toDatum sends it back
 * under the type name, optionally prefixed with a schema.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/*
 * Object-Relational Objects Query Mapper - Oracle Objects Database Type Map 
 * maps CLONE_REGISTRY_INFO_TBL_T object to array
 *
 */
public class CloneRegistryInfoTblT implements ORAData, ORADataFactory
{
    // object name in Oracle Database 
    public static final String _SQL_NAME = "CLONE_REGISTRY_INFO_TBL_T";     
    public static final int _SQL_TYPECODE = OracleTypes.ARRAY; 

    MutableArray _array; 

    private static final CloneRegistryInfoTblT _CloneRegistryInfoTblTFactory = 
        new CloneRegistryInfoTblT(); 

    public static ORADataFactory getORADataFactory() 
    { 
        return _CloneRegistryInfoTblTFactory; 
    }

    /* constructors */ 
    public CloneRegistryInfoTblT() 
    { 
        this((CloneRegistryInfoT[])null); 
    } 

    public CloneRegistryInfoTblT(CloneRegistryInfoT[] a) 
    { 
        _array = new MutableArray(2002, a, CloneRegistryInfoT.getORADataFactory()); 
    } 

    /**
     * With schemaName set to APP, the type is looked up as APP.CLONE_REGISTRY_INFO_TBL_T;
     * otherwise the unqualified name is used.
     */
    public Datum toDatum(Connection c) throws SQLException {
        if (schemaName != null) { 
          return _array.toDatum(c, schemaName + "." + _SQL_NAME);
        } else { 
          return _array.toDatum(c, _SQL_NAME); 
        } 
    } 

    /**
     * Set only through __setSchemaName and read only by toDatum; instances made by create start
     * with it null.
     */
    private String schemaName = null;
    public void __setSchemaName(String s) { 
      schemaName = s; 
    } 

    public ORAData create(Datum d, int sqlType) throws SQLException 
    { 
        if (d == null) return null; 
        CloneRegistryInfoTblT a = new CloneRegistryInfoTblT(); 
        // The new instance's empty array is replaced by one wrapping the fetched ARRAY; d must be
        // an ARRAY or the cast fails.
        a._array = new MutableArray(2002, (ARRAY) d, 
            CloneRegistryInfoT.getORADataFactory()); 
        return a; 
    } 

    public int length() throws SQLException 
    { 
        return _array.length(); 
    }

    public int getBaseType() throws SQLException 
    { 
        return _array.getBaseType(); 
    } 

    public String getBaseTypeName() throws SQLException 
    { 
        return _array.getBaseTypeName(); 
    }
    
    public ArrayDescriptor getDescriptor() throws SQLException 
    { 
        return _array.getDescriptor(); 
    } 

    /* array accessor methods */ 
    public CloneRegistryInfoT[] getArray() throws SQLException 
    { 
        // The target array is sized to the current length, so the result has exactly one slot per
        // element.
        return (CloneRegistryInfoT[])_array.getObjectArray(
                new CloneRegistryInfoT[_array.length()]); 
    } 

    public CloneRegistryInfoT[] getArray(long index, int count) 
        throws SQLException 
    { 
        // The result array is sized by sliceLength(index, count) rather than by count, so its
        // length comes from the collection for that slice.
        return (CloneRegistryInfoT[])_array.getObjectArray(
                index, 
                new CloneRegistryInfoT[_array.sliceLength(index, count)]); 
    } 

    public void setArray(CloneRegistryInfoT[] a) throws SQLException 
    { 
        _array.setObjectArray(a); 
    } 

    public void setArray(CloneRegistryInfoT[] a, long index) 
        throws SQLException 
    { 
        _array.setObjectArray(a, index); 
    } 

    public CloneRegistryInfoT getElement(long index) throws SQLException 
    { 
        return (CloneRegistryInfoT)_array.getObjectElement(index); 
    } 

    public void setElement(CloneRegistryInfoT a, long index) 
        throws SQLException 
    { 
        _array.setObjectElement(a, index); 
    } 
}
