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
  ** OCS_ARTIFACT_RS_T. With this interface you can access the 
  ** relational attributes of the object.
  **
  ** For information about the object, inspect the following DESCRIBE
  ** DESCRIBE ocs_artifact_rs_t
  **
*/
public class OcsArtifactRsTRef implements ORAData, ORADataFactory
{
    public static final String _SQL_BASETYPE = "OCS_ARTIFACT_RS_T";


    /**
     * 2006 is the JDBC type code for REF.
     */
    public static final int _SQL_TYPECODE = 2006;


    REF _ref;


    /**
     * Factory-only instance; its _ref is never set.
     */
    private static final OcsArtifactRsTRef _OcsArtifactRsTRefFactory =
        new OcsArtifactRsTRef();


    public static ORADataFactory getORADataFactory() { return _OcsArtifactRsTRefFactory; }


    /* constructor */
    public OcsArtifactRsTRef()
    {
    }


    public Datum toDatum(Connection c) throws SQLException { return _ref; }


    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        // A null datum yields null rather than an empty wrapper. A datum that is not a REF fails
        // with ClassCastException.
        if (d == null) return null;
        OcsArtifactRsTRef r = new OcsArtifactRsTRef();
        r._ref = (REF) d;
        return r;
    }


    public static OcsArtifactRsTRef cast(ORAData o) throws SQLException
    {
        if (o == null) return null;
        // The null connection is acceptable because REF wrappers ignore it. Every failure is
        // rethrown as SQLException naming the source class.
        try { return (OcsArtifactRsTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
        catch (Exception exn) { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsArtifactRsTRef: "+exn.toString()); }
    }


    public OcsArtifactRsT getValue() throws SQLException
    {
        // Requires _ref, so the wrapper must come from create or cast, not the constructor.
        return (OcsArtifactRsT) OcsArtifactRsT.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
    }


    public void setValue(OcsArtifactRsT c) throws SQLException
    {
        // Converted on the REF's own connection before being written through the REF.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())) ;
    }


}
