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
  ** OCS_ATCH_T. With this interface you can access the 
  ** relational attributes of the object.
  **
  ** For information about the object, inspect the following DESCRIBE
  ** DESCRIBE ocs_atch_t
  **
*/
public class OcsAtchTRef implements ORAData, ORADataFactory
{
    /**
     * Name of the SQL object type that the wrapped REF points to.
     */
    public static final String _SQL_BASETYPE = "OCS_ATCH_T";


    /**
     * 2006 is the JDBC type code for REF.
     */
    public static final int _SQL_TYPECODE = 2006;


    REF _ref;


    /**
     * Factory-only instance whose _ref stays null.
     */
    private static final OcsAtchTRef _OcsAtchTRefFactory =
        new OcsAtchTRef();


    public static ORADataFactory getORADataFactory() { return _OcsAtchTRefFactory; }


    /* constructor */
    public OcsAtchTRef()
    {
    }


    public Datum toDatum(Connection c) throws SQLException { return _ref; }


    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        // A null datum gives null. A datum that is not a REF fails with ClassCastException.
        if (d == null) return null;
        OcsAtchTRef r = new OcsAtchTRef();
        r._ref = (REF) d;
        return r;
    }


    public static OcsAtchTRef cast(ORAData o) throws SQLException
    {
        if (o == null) return null;
        // The null connection is acceptable because REF wrappers ignore it. Failures surface as
        // SQLException naming the source class.
        try { return (OcsAtchTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
        catch (Exception exn) { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsAtchTRef: "+exn.toString()); }
    }


    public OcsAtchT getValue() throws SQLException
    {
        // _ref must be set, so the wrapper must come from create or cast.
        return (OcsAtchT) OcsAtchT.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
    }


    public void setValue(OcsAtchT c) throws SQLException
    {
        // Uses the connection the REF came from to convert the value.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())) ;
    }


}
