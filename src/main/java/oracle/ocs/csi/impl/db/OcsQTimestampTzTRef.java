/*
 * Wraps an Oracle REF that points at an OCS_Q_TIMESTAMP_TZ_T object so JDBC can pass it in and out
 * as custom data. A shared instance serves as the factory: create wraps each non-null REF datum in
 * a new instance, cast rebuilds one from any ORAData through its toDatum, and getValue and
 * setValue read or replace the referenced object through the held REF.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsQTimestampTzTRef implements ORAData, ORADataFactory {
	public static final String _SQL_BASETYPE = "OCS_Q_TIMESTAMP_TZ_T";
	public static final int _SQL_TYPECODE    = 2006;
	REF _ref;
	private static final OcsQTimestampTzTRef _OcsQTimestampTzTRefFactory
	     = new OcsQTimestampTzTRef();
	
	public static ORADataFactory getORADataFactory() {
		return _OcsQTimestampTzTRefFactory;
	}
	/* constructors */
	public OcsQTimestampTzTRef() {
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
		OcsQTimestampTzTRef r = new OcsQTimestampTzTRef();
		// A datum that is not a REF fails here with ClassCastException; cast turns that into an
		// SQLException naming the source class.
		r._ref = (REF) d;
		return r;
	}
	public static OcsQTimestampTzTRef cast(ORAData o) throws SQLException {
		if (o == null)
			return null;
		try {
			return
			  (OcsQTimestampTzTRef) getORADataFactory().create(
			    o.toDatum(null), _SQL_TYPECODE);
		} catch (Exception exn) {
			throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQTimestampTzTRef: "+exn.toString());
		}
	}
	public OcsQTimestampTzT getValue() throws SQLException {
		return 
		  (OcsQTimestampTzT) OcsQTimestampTzT.getORADataFactory().create(
		    _ref.getSTRUCT(), 2006);
	}
	public void setValue(OcsQTimestampTzT c) throws SQLException {
		_ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
	}
}
