/*
 * Wraps an oracle.sql.REF to an OCS_COLLAB_ID_T object. The shared factory's create wraps a REF
 * datum, and cast re-wraps any ORAData whose datum is a REF. getValue dereferences the REF into an
 * OcsCollabIdT, and setValue writes one back through the REF's connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

//-----------------------------------------------------------------------
public class OcsCollabIdTRef implements ORAData, ORADataFactory
//-----------------------------------------------------------------------
{
    public static final String _SQL_BASETYPE = "OCS_COLLAB_ID_T";
    public static final int _SQL_TYPECODE = OracleTypes.REF;

    /**
     * Set only by create; a wrapper from the no-arg constructor has no REF, so getValue and
     * setValue need one made by create.
     */
    REF _ref;

    private static final OcsCollabIdTRef _OcsCollabIdTRefFactory = new OcsCollabIdTRef();

    public static ORADataFactory getORADataFactory()
    {
        return _OcsCollabIdTRefFactory;
    }

    /* constructor */
    public OcsCollabIdTRef()
    {
    }

    public Datum toDatum(Connection c) throws SQLException
    {
        // Returns the REF unchanged and ignores the connection.
        return _ref;
    }

    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        if (d == null) return null;
        OcsCollabIdTRef r = new OcsCollabIdTRef();
        // A datum that is not a REF fails this cast with ClassCastException.
        r._ref = (REF) d;
        return r;
    }

    public static OcsCollabIdTRef cast(ORAData o) throws SQLException
    {
        if (o == null) return null;
        try
        {
            // Passes a null connection, so only sources that need none to produce their datum,
            // such as another Ref wrapper, convert. Any exception is rethrown as an SQLException
            // naming the source class.
            return (OcsCollabIdTRef) getORADataFactory().create(o.toDatum(null),
                    OracleTypes.REF);
        } catch (Exception exn)
        {
            throw new SQLException("Unable to convert " + o.getClass().getName()
                    + " to OcsCollabIdTRef: " + exn.toString());
        }
    }

    public OcsCollabIdT getValue() throws SQLException
    {
        // Fetches the referenced STRUCT and wraps it through the OcsCollabIdT factory; that create
        // does not read the sqlType argument.
        return (OcsCollabIdT) OcsCollabIdT.getORADataFactory().create(_ref.getSTRUCT(),
                OracleTypes.REF);
    }

    public void setValue(OcsCollabIdT c) throws SQLException
    {
        // Converts c using the REF's own connection before writing it, so c must be non-null.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
    }

}
