/*
 * Maps the OCS_COLLAB_ID_T object type onto a four-slot struct: enterprise id, site id, object
 * type string and eid bytes. It converts both ways with CollabId: one constructor copies a
 * CollabId's fields in, and toCollabId rebuilds a CollabId through IdFactory from the same four
 * values. create wraps a fetched STRUCT datum, and toDatum turns the struct back into a datum. The
 * getters and setters read and write the slots by fixed index.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.csi.CollabId;
import oracle.csi.controls.IdFactory;
import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

//-----------------------------------------------------------------------
public class OcsCollabIdT implements ORAData, ORADataFactory
//-----------------------------------------------------------------------
{

    /**
     * This class is mapped to the OCS_COLLAB_ID_T SQL Type.
     */

    public static final String _SQL_NAME = "OCS_COLLAB_ID_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    protected MutableStruct _struct;

    /**
     * Slot type codes for indexes 0 to 3, matching the getters. They are declared before the
     * factory instance because its constructor builds a struct from this array.
     */
    static protected int[] _sqlType = { 4, 4, 12, -2 };
    /**
     * All four entries stay null, because no slot holds a nested object type.
     */
    static protected ORADataFactory[] _factory = new ORADataFactory[4];
    static protected final OcsCollabIdT _OcsCollabIdTFactory = new OcsCollabIdT();

    static public ORADataFactory getORADataFactory()
    {
        return _OcsCollabIdTFactory;
    }

    protected void _init_struct(boolean init)
    {
        // Creates an empty four-slot struct only when init is true.
        if (init) _struct = new MutableStruct(new Object[4], _sqlType, _factory);
    }

    public OcsCollabIdT()
    {
        this._init_struct(true);
    }

    public OcsCollabIdT(Integer enterpriseId, Integer siteId, String objectType, byte[] eid)
            throws SQLException
    {
        this._init_struct(true);
        setEnterpriseId(enterpriseId);
        setSiteId(siteId);
        setObjectType(objectType);
        setEid(eid);
    }

    /**
     * Constructor for converting a CollabId into an OcsCollabIdT.
     */
    public OcsCollabIdT(CollabId cid)
    throws SQLException
    {
        this._init_struct(true);
        setEnterpriseId(cid.getEnterpriseId());
        setSiteId(cid.getSiteId());
        // The type is stored as its string identifier and the eid as raw bytes, so cid, its type
        // and its eid must all be non-null.
        setObjectType(cid.getType().getStringIdentifier());
        setEid(cid.getEid().getBytes());
    }

    /**
     * Convenience method that converts this OcsCollabIdT into its equivalent
     * CollabId.
     */
    public CollabId toCollabId() throws SQLException {
        // Reverses the CollabId constructor: the four slot values go to IdFactory in enterprise,
        // site, type, eid order.
        return IdFactory.getInstance().recreateCollabId(
                this.getEnterpriseId(),
                this.getSiteId(), 
                this.getObjectType(),
                this.getEid());
    }

    public Datum toDatum(Connection c) throws SQLException
    {
        return _struct.toDatum(c, _SQL_NAME);
    }

    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        return create(null, d, sqlType);
    }

    protected ORAData create(OcsCollabIdT o, Datum d, int sqlType) throws SQLException
    {
        if (d == null) return null;
        // With no target, a new instance is made, and its placeholder struct is then replaced.
        if (o == null) o = new OcsCollabIdT();
        // Wraps the STRUCT with this class's slot types; a datum that is not a STRUCT fails the
        // cast.
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
        return o;
    }

    public Integer getEnterpriseId() throws SQLException
    {
        // Slot 0; the cast expects the stored value to be an Integer.
        return (Integer) _struct.getAttribute(0);
    }

    public void setEnterpriseId(Integer enterprise_id) throws SQLException
    {
        _struct.setAttribute(0, enterprise_id);
    }

    public Integer getSiteId() throws SQLException
    {
        return (Integer) _struct.getAttribute(1);
    }

    public void setSiteId(Integer site_id) throws SQLException
    {
        _struct.setAttribute(1, site_id);
    }

    public String getObjectType() throws SQLException
    {
        return (String) _struct.getAttribute(2);
    }

    public void setObjectType(String object_type) throws SQLException
    {
        _struct.setAttribute(2, object_type);
    }

    public byte[] getEid() throws SQLException
    {
        return (byte[]) _struct.getAttribute(3);
    }

    public void setEid(byte[] eid) throws SQLException
    {
        _struct.setAttribute(3, eid);
    }

}
