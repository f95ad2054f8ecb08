/*
 * Wraps a database REF to an OCS_ART_NOT_VERSIONED_EX_T object so it can pass between JDBC and
 * Java. A shared factory instance turns REF data into wrappers, cast re-wraps any ORAData through
 * that factory, and getValue and setValue dereference the REF to read or overwrite the referenced
 * object as an OcsArtNotVersionedExT.
 */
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
  ** OCS_ART_NOT_VERSIONED_EX_T. With this interface you can access the 
  ** relational attributes of the object.
  **
  ** For information about the object, inspect the following DESCRIBE
  ** DESCRIBE ocs_art_not_versioned_ex_t
  **
*/
public class OcsArtNotVersionedExTRef implements ORAData, ORADataFactory
{
    public static final String _SQL_BASETYPE = "OCS_ART_NOT_VERSIONED_EX_T";


    public static final int _SQL_TYPECODE = 2006;


    /**
     * Null until create fills it, so an instance from the public constructor returns null from
     * toDatum and cannot dereference in getValue or setValue.
     */
    REF _ref;


    private static final OcsArtNotVersionedExTRef _OcsArtNotVersionedExTRefFactory =
        new OcsArtNotVersionedExTRef();


    public static ORADataFactory getORADataFactory() { return _OcsArtNotVersionedExTRefFactory; }


    /* constructor */
    public OcsArtNotVersionedExTRef()
    {
    }


    public Datum toDatum(Connection c) throws SQLException { return _ref; }


    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        if (d == null) return null;
        OcsArtNotVersionedExTRef r = new OcsArtNotVersionedExTRef();
        r._ref = (REF) d;
        return r;
    }


    public static OcsArtNotVersionedExTRef cast(ORAData o) throws SQLException
    {
        if (o == null) return null;
        // Any failure, including a datum that is not a REF, is rethrown as one SQLException naming
        // the source class.
        try { return (OcsArtNotVersionedExTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
        catch (Exception exn) { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsArtNotVersionedExTRef: "+exn.toString()); }
    }


    public OcsArtNotVersionedExT getValue() throws SQLException
    {
        return (OcsArtNotVersionedExT) OcsArtNotVersionedExT.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
    }


    public void setValue(OcsArtNotVersionedExT c) throws SQLException
    {
        // Encodes the new value with the REF's own connection, so the caller needs no connection
        // of its own.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())) ;
    }


}
