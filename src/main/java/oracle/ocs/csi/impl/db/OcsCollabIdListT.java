/*
 * Wraps the OCS_COLLAB_ID_LIST_T database collection as a MutableArray of OcsCollabIdT elements.
 * Elements come either from Java, through a constructor or setArray, or from a fetched ARRAY datum
 * through create. Both paths use the same element type code and the OcsCollabIdT factory. toDatum
 * converts the collection back, qualifying the type name with an optional schema, and
 * toCollabIdList maps every element to a CollabId.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.csi.CollabId;
import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

//----------------------------------------------------------------------- 
public class OcsCollabIdListT implements ORAData, ORADataFactory
//-----------------------------------------------------------------------
{
    /**
     * This class is mapped to the OCS_COLLAB_ID_LIST_T SQL Type.
     */

    public static final String _SQL_NAME = "OCS_COLLAB_ID_LIST_T";
    public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

    /**
     * Never null after construction, since both constructors and create assign it.
     */
    MutableArray _array;

    private static final OcsCollabIdListT _OcsCollabIdListTFactory = new OcsCollabIdListT();
   
    public static ORADataFactory getORADataFactory()
    { return _OcsCollabIdListTFactory; }
   
    /* constructor */
    public OcsCollabIdListT()
    {
        // Starts from a null element array, not an empty one.
        this((OcsCollabIdT[])null);
    }

    public OcsCollabIdListT(OcsCollabIdT[] a)
    {
        // 2002 is the element type code that create also uses, paired with the OcsCollabIdT
        // factory, so elements convert the same way on both paths.
        _array = new MutableArray(2002, a, OcsCollabIdT.getORADataFactory());
    }
    
    public Datum toDatum(Connection c) throws SQLException
    {
        // the schema name is only prepended to the type name if it is set
        if (__schemaName != null)
        {
            return _array.toDatum(c, __schemaName + "."
                    + _SQL_NAME);
        } else
        {
            return _array.toDatum(c, _SQL_NAME);
        }
    }
    
    /**
     * Null by default and held per instance, so instances made by create start without a schema.
     * It affects only toDatum.
     */
    private String __schemaName = null;

    
    public void __setSchemaName(String sName)
    {
        __schemaName = sName;
    }

    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        if (d == null) return null;
        // Creates a new wrapper rather than filling this factory instance, then replaces that
        // wrapper's placeholder array with one over the ARRAY datum. A datum that is not an ARRAY
        // fails the cast.
        OcsCollabIdListT a = new OcsCollabIdListT();
        a._array = new oracle.jpub.runtime.MutableArray(2002, (oracle.sql.ARRAY) d, OcsCollabIdT.getORADataFactory());
        return a;
    }
    
    public int length() throws SQLException { return _array.length(); }
   
    public int getBaseType() throws SQLException { return _array.getBaseType(); }
   
    public String getBaseTypeName() throws SQLException { return _array.getBaseTypeName(); }
   
    public ArrayDescriptor getDescriptor() throws SQLException { return _array.getDescriptor(); }
   
    /* array accessor methods */
    public OcsCollabIdT[] getArray() throws SQLException 
    { 
        // Sizes the target array to the current length so getObjectArray fills it completely.
        return (OcsCollabIdT[]) _array.getObjectArray(new OcsCollabIdT[_array.length()]); 
    }

    public OcsCollabIdT[] getArray(long index, int count) throws SQLException
    { 
        // The target is sized by sliceLength(index, count) for the requested range.
        return (OcsCollabIdT[]) _array.getObjectArray(index, new OcsCollabIdT[_array.sliceLength(index, count)]); 
    }

    public void setArray(OcsCollabIdT[] a) throws SQLException 
    { 
        _array.setObjectArray(a); 
    }

    public void setArray(OcsCollabIdT[] a, long index) throws SQLException 
    { 
        _array.setObjectArray(a, index); 
    }

    public OcsCollabIdT getElement(long index) throws SQLException 
    { 
        return (OcsCollabIdT) _array.getObjectElement(index);
    }
    
    public void setElement(OcsCollabIdT a, long index) throws SQLException 
    { 
        _array.setObjectElement(a, index); 
    }
    
    /**
     * Returns the contents of this collection as a java.util.ArrayList of CollabId instances.
     * It returns an empty ArrayList if the collection is empty.
     */
    public ArrayList<CollabId> toCollabIdList() 
    throws SQLException {
        // The list keeps the collection's element order.
        ArrayList<CollabId> list = new ArrayList<CollabId>();
        OcsCollabIdT[] arr = getArray();
        // Guards against a null array, so an empty or unset collection yields an empty list.
        if ( arr != null ) {
            for ( int i = 0; i < arr.length; i++ ) {
                OcsCollabIdT id = arr[i];
                // Each element must be non-null, because toCollabId is called on it directly. An
                // SQLException raised during the conversion propagates to the caller.
                list.add(id.toCollabId());
            }
        }
        return list;
    }

}
