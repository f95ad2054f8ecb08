/*
 * Wraps an Oracle REF to an OCS_QUERY_T object for JDBC custom-data mapping. A shared instance is
 * the factory: create wraps each non-null REF datum in a new wrapper, cast rebuilds one from
 * another ORAData, and getValue and setValue go through the stored REF to fetch or overwrite the
 * referenced query object.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsQueryTRef implements ORAData, ORADataFactory {
	public static final String _SQL_BASETYPE = "OCS_QUERY_T";
	public static final int _SQL_TYPECODE    = 2006;
	REF _ref;
	private static final OcsQueryTRef _OcsQueryTRefFactory
	     = new OcsQueryTRef();
	
	public static ORADataFactory getORADataFactory() {
		return _OcsQueryTRefFactory;
	}
	/* constructors */
	public OcsQueryTRef() {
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
		OcsQueryTRef r = new OcsQueryTRef();
		r._ref = (REF) d;
		return r;
	}
	public static OcsQueryTRef cast(ORAData o) throws SQLException {
		if (o == null)
			return null;
		try {
			return
			  (OcsQueryTRef) getORADataFactory().create(
			    o.toDatum(null), _SQL_TYPECODE);
		} catch (Exception exn) {
			throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQueryTRef: "+exn.toString());
		}
	}
	public OcsQueryT getValue() throws SQLException {
		// The referenced object is fetched through the REF and wrapped by OcsQueryT's factory, so
		// the result is a fresh OcsQueryT built from the fetched STRUCT.
		return 
		  (OcsQueryT) OcsQueryT.getORADataFactory().create(
		    _ref.getSTRUCT(), 2006);
	}
	public void setValue(OcsQueryT c) throws SQLException {
		_ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
	}
}
