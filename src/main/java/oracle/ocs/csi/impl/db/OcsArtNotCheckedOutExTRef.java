/*
 * Holds a database REF to an OCS_ART_NOT_CHECKED_OUT_EX_T object so it can travel through JDBC
 * without being fetched. getValue dereferences it through OcsArtNotCheckedOutExT's registered
 * factory. setValue writes a struct back through the reference on the REF's own connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;

public class OcsArtNotCheckedOutExTRef implements ORAData, ORADataFactory
{
    public static final String _SQL_BASETYPE = "OCS_ART_NOT_CHECKED_OUT_EX_T";
    public static final int _SQL_TYPECODE = OracleTypes.REF;

    // REF
    REF _ref;

    private static final OcsArtNotCheckedOutExTRef _OcsArtNotCheckedOutExTRefFactory = new OcsArtNotCheckedOutExTRef();

    public static ORADataFactory getORADataFactory()
    {
        return _OcsArtNotCheckedOutExTRefFactory;
    }

    /* REF accessor methods */
    @Override
    public Datum toDatum(Connection c) throws SQLException
    {
        return _ref;
    }

    /**
     * Non-null data is cast straight to REF, so any other kind of datum throws ClassCastException.
     */
    @Override
    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        if (d == null)
            return null;
        OcsArtNotCheckedOutExTRef r = new OcsArtNotCheckedOutExTRef();
        r._ref = (REF)d;
        return r;
    }

    /**
     * Rewraps whatever datum the source returns for a null connection. Every failure is reported
     * as an SQLException naming the source class.
     */
    public static OcsArtNotCheckedOutExTRef cast(ORAData o) throws SQLException
    {
        if (o == null)
            return null;
        try
        {
            return (OcsArtNotCheckedOutExTRef)getORADataFactory().create(o.toDatum(null), OracleTypes.REF);
        }
        catch (Exception exn)
        {
            throw new SQLException("Unable to convert " + o.getClass().getName() + " to OcsArtNotCheckedOutExTRef: " + exn.toString());
        }
    }

    /* Ref utility methods */
    public OcsArtNotCheckedOutExT getValue() throws SQLException
    {
        // Goes through the prototype's create with no target, so building the object is left to
        // the inherited createFromFactory.
        return (OcsArtNotCheckedOutExT)OcsArtNotCheckedOutExT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
    }

    public void setValue(OcsArtNotCheckedOutExT c) throws SQLException
    {
        // Converting on the REF's own connection keeps the struct and the reference in one
        // session.
        _ref.setValue((oracle.sql.STRUCT)c.toDatum(_ref.getJavaSqlConnection()));
    }
} // class
