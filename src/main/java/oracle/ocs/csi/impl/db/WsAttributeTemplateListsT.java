package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * Java mapping of the SQL collection type WS_ATTRIBUTE_TEMPLATE_LISTS_T.
 *
 * The java name of the type is WsAttributeTemplateListsT.
 */
public class WsAttributeTemplateListsT implements ORAData, ORADataFactory {

    /**
     * This factory can be used to inflate Java objects from SQL data.
     * The same factory instance is used for all objects of this type.
     *
     * @return An ORADataFactory object that can be used to create objects of the
     *         calling class type.
     */
    public static ORADataFactory getORADataFactory() {
        return _WsAttributeTemplateListsTFactory;
    }

    /**
     * Passes a typed null so the array constructor is chosen. The result holds an empty
     * MutableArray until elements are set or create() replaces it.
     */
    public WsAttributeTemplateListsT() {
        this((WsAttributeTemplateListT[]) null);
    }

    public WsAttributeTemplateListsT(WsAttributeTemplateListT[] a) {
        // The element factory inflates every element as WsAttributeTemplateListT. A null array
        // gives a collection with no elements yet.
        _array = new MutableArray(2003, a, WsAttributeTemplateListT.getORADataFactory());
    }

    /**
     * Converts the Java object of the calling class to a SQL ARRAY,
     * qualifying the type name with the schema name when one is set.
     *
     * @return Datum of the SQL value of this calling class.
     */
    public Datum toDatum(Connection c) throws SQLException {
        // With a schema set, the type name sent is qualified. For example, schema "APP" gives
        // "APP.WS_ATTRIBUTE_TEMPLATE_LISTS_T"; without a schema the bare name is sent.
        if (__schemaName != null) {
            return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
        }
        return _array.toDatum(c, _SQL_NAME);
    }

    private String __schemaName = null;

    /**
     * The schema name is per instance. Instances returned by create() start with none, even when
     * the factory has one.
     */
    public void __setSchemaName(String schemaName) {
        __schemaName = schemaName;
    }

    /**
     * Converts the SQL ARRAY d to a Java object of the calling class WsAttributeTemplateListsT.
     * This method also can return null.
     */
    public ORAData create(Datum d, int sqlType) throws SQLException {
        // A null datum maps to a null Java object rather than to an empty collection.
        if (d == null) {
            return null;
        }
        // Each call builds a new instance. The empty array from the constructor is replaced on the
        // next line, so the shared factory is never filled.
        WsAttributeTemplateListsT a = new WsAttributeTemplateListsT();
        // The datum must be an ARRAY; any other Datum fails this cast with ClassCastException.
        a._array = new MutableArray(2003, (ARRAY)d, WsAttributeTemplateListT.getORADataFactory());
        return a;
    }

    /**
     * To return the array length, use WsAttributeTemplateListsT.length().
     *
     * @return The length of the calling class WsAttributeTemplateListsT.
     */
    public int length() throws SQLException {
        return _array.length();
    }

    /**
     * To return the array element type code, use WsAttributeTemplateListsT.getBaseType().
     *
     * @return The array element type code of the calling class WsAttributeTemplateListsT.
     */
    public int getBaseType() throws SQLException {
        return _array.getBaseType();
    }

    /**
     * To return the array element type name, use WsAttributeTemplateListsT.getBaseTypeName().
     *
     * @return The array element type name of the calling class WsAttributeTemplateListsT.
     */
    public String getBaseTypeName() throws SQLException {
        return _array.getBaseTypeName();
    }

    /**
     * @return The array descriptor of the calling class WsAttributeTemplateListsT.
     */
    public ArrayDescriptor getDescriptor() throws SQLException {
        return _array.getDescriptor();
    }

    /**
     * Inflates an array of WsAttributeTemplateListT elements from the ARRAY instance.
     *
     * @return An array of WsAttributeTemplateListT elements that represents the ARRAY instance.
     */
    public WsAttributeTemplateListT[] getArray() throws SQLException {
        // The target array is sized from length(), so it holds exactly one slot per element.
        return (WsAttributeTemplateListT[])_array.getObjectArray(new WsAttributeTemplateListT[_array.length()]);
    }

    /**
     * To return a subarray of a calling class WsAttributeTemplateListsT, use the input
     * parameters. To return the whole array, use the getArray method.
     *
     * @param index Starting subarray position.
     * @param count Subarray length.
     * @return An array of WsAttributeTemplateListT elements that represents a subarray of the given instance.
     */
    public WsAttributeTemplateListT[] getArray(long index, int count) throws SQLException {
        // The result is sized by sliceLength(index, count), not by count alone, so its size is
        // decided there.
        return (WsAttributeTemplateListT[])_array.getObjectArray(index,
                                                                                             new WsAttributeTemplateListT[_array.sliceLength(index,
                                                                                                                                             count)]);
    }

    /**
     * Sets the calling class WsAttributeTemplateListsT object data from the input array of
     * WsAttributeTemplateListT elements.
     */
    public void setArray(WsAttributeTemplateListT[] a) throws SQLException {
        _array.setObjectArray(a);
    }

    /**
     * Sets the elements starting at the given index from the input array.
     */
    public void setArray(WsAttributeTemplateListT[] a, long index) throws SQLException {
        _array.setObjectArray(a, index);
    }

    /**
     * Gets the element at the given index. Example: p_WsAttributeTemplateListsT.getElement(5)
     *
     * @return the array element of a calling class WsAttributeTemplateListsT.
     */
    public WsAttributeTemplateListT getElement(long index) throws SQLException {
        return (WsAttributeTemplateListT)_array.getObjectElement(index);
    }

    /**
     * Sets the element at the given index. Example: p_WsAttributeTemplateListsT.setElement(p,5)
     */
    public void setElement(WsAttributeTemplateListT a, long index) throws SQLException {
        _array.setObjectElement(a, index);
    }

    public static final String _SQL_NAME = "WS_ATTRIBUTE_TEMPLATE_LISTS_T";
    public static final int _SQL_TYPECODE = Types.ARRAY;
    MutableArray _array;
    /**
     * Single instance returned by getORADataFactory. It serves only as a factory and its own array
     * stays empty.
     */
    private static final WsAttributeTemplateListsT _WsAttributeTemplateListsTFactory =
        new WsAttributeTemplateListsT();
}
