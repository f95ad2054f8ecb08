/*
 * Wraps a database REF that points at an ECA_EVENT_EXCEPTION_T object, so the reference can be
 * passed to and from JDBC without fetching the object. getValue dereferences it into an
 * EcaEventExceptionT, and setValue writes one back through the same reference on the REF's own
 * connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;

public class EcaEventExceptionTRef implements ORAData, ORADataFactory
{
    public static final String _SQL_BASETYPE = "ECA_EVENT_EXCEPTION_T";
    public static final int _SQL_TYPECODE = OracleTypes.REF;

    // REF
    REF _ref;

    private static final EcaEventExceptionTRef _EcaEventExceptionTRefFactory = new EcaEventExceptionTRef();

    public static ORADataFactory getORADataFactory()
    {
        return _EcaEventExceptionTRefFactory;
    }

    /* REF accessor methods */
    @Override
    public Datum toDatum(Connection c) throws SQLException
    {
        return _ref;
    }

    /**
     * Any non-null datum is cast straight to REF, so a datum of another kind fails with
     * ClassCastException.
     */
    @Override
    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        if (d == null)
            return null;
        EcaEventExceptionTRef r = new EcaEventExceptionTRef();
        r._ref = (REF)d;
        return r;
    }

    /**
     * Asks the source for its datum with a null connection and rewraps it. Any failure, including
     * a datum that is not a REF, comes back as an SQLException naming the source class.
     */
    public static EcaEventExceptionTRef cast(ORAData o) throws SQLException
    {
        if (o == null)
            return null;
        try
        {
            return (EcaEventExceptionTRef)getORADataFactory().create(o.toDatum(null), OracleTypes.REF);
        }
        catch (Exception exn)
        {
            throw new SQLException("Unable to convert " + o.getClass().getName() + " to EcaEventExceptionTRef: " + exn.toString());
        }
    }

    /* Ref utility methods */
    public EcaEventExceptionT getValue() throws SQLException
    {
        // The OracleTypes.REF argument is passed on to EcaEventExceptionT's create, which does not
        // use it.
        return (EcaEventExceptionT)EcaEventExceptionT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
    }

    public void setValue(EcaEventExceptionT c) throws SQLException
    {
        // The struct is built on the connection that owns the REF, so the value is written in that
        // same session.
        _ref.setValue((oracle.sql.STRUCT)c.toDatum(_ref.getJavaSqlConnection()));
    }
} // class
