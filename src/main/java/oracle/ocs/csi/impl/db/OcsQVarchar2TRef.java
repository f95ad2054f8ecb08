/*
 * Wraps an Oracle REF to an OCS_Q_VARCHAR2_T object so it can travel through JDBC as custom data.
 * A single shared instance is the factory; create stores each non-null REF in a new wrapper, and
 * getValue and setValue dereference the stored REF to read or replace the referenced object.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsQVarchar2TRef implements ORAData, ORADataFactory {
	public static final String _SQL_BASETYPE = "OCS_Q_VARCHAR2_T";
	public static final int _SQL_TYPECODE    = 2006;
	REF _ref;
	private static final OcsQVarchar2TRef _OcsQVarchar2TRefFactory
	     = new OcsQVarchar2TRef();
	
	public static ORADataFactory getORADataFactory() {
		return _OcsQVarchar2TRefFactory;
	}
	/* constructors */
	public OcsQVarchar2TRef() {
		super();
	}
	/* ORAData interface */
	public Datum toDatum(Connection c) throws SQLException {
		return _ref;
	}
	/* ORADataFactory interface */
	public ORAData create(Datum d, int sqlType) throws SQLException {
		if (d == null)
			return null;
		OcsQVarchar2TRef r = new OcsQVarchar2TRef();
		r._ref = (REF) d;
		return r;
	}
	public static OcsQVarchar2TRef cast(ORAData o) throws SQLException {
		if (o == null)
			return null;
		try {
			// The source's toDatum is called with a null connection, so the source must be able to
			// produce its datum without one; any exception on the way, including a datum that is
			// not a REF, is rethrown as SQLException naming the source class.
			return
			  (OcsQVarchar2TRef) getORADataFactory().create(
			    o.toDatum(null), _SQL_TYPECODE);
		} catch (Exception exn) {
			throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQVarchar2TRef: "+exn.toString());
		}
	}
	public OcsQVarchar2T getValue() throws SQLException {
		return 
		  (OcsQVarchar2T) OcsQVarchar2T.getORADataFactory().create(
		    _ref.getSTRUCT(), 2006);
	}
	public void setValue(OcsQVarchar2T c) throws SQLException {
		_ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
	}
}
