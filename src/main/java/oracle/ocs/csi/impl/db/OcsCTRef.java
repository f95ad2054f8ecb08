package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

/*
  ** A wrapper class for the REF for the SQL object type
  ** OCS_C_T. With this interface you can access the 
  ** relational attributes of the object.
  **
  ** For information about the object, inspect the following DESCRIBE
  ** DESCRIBE ocs_c_t
  **
*/
public class OcsCTRef implements ORAData, ORADataFactory
{
    public static final String _SQL_BASETYPE = "OCS_C_T";


    /**
     * 2006 is the JDBC type code for REF.
     */
    public static final int _SQL_TYPECODE = 2006;


    REF _ref;


    /**
     * Factory-only instance; its _ref is never assigned.
     */
    private static final OcsCTRef _OcsCTRefFactory =
        new OcsCTRef();


    public static ORADataFactory getORADataFactory() { return _OcsCTRefFactory; }


    /* constructor */
    public OcsCTRef()
    {
    }


    public Datum toDatum(Connection c) throws SQLException { return _ref; }


    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        // A null datum gives null. A datum that is not a REF fails with ClassCastException.
        if (d == null) return null;
        OcsCTRef r = new OcsCTRef();
        r._ref = (REF) d;
        return r;
    }


    public static OcsCTRef cast(ORAData o) throws SQLException
    {
        if (o == null) return null;
        // The null connection is acceptable because REF wrappers ignore it. Any failure becomes an
        // SQLException naming the source class.
        try { return (OcsCTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
        catch (Exception exn) { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsCTRef: "+exn.toString()); }
    }


    public OcsCT getValue() throws SQLException
    {
        // Requires _ref, so the wrapper must come from create or cast.
        return (OcsCT) OcsCT.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
    }


    public void setValue(OcsCT c) throws SQLException
    {
        // The value is converted on the REF's own connection.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())) ;
    }


}
