/*
 * Wraps an Oracle REF to an OCS_Q_UPPER_T object for JDBC custom-data mapping. A shared instance
 * acts as the factory: create wraps any non-null REF datum, cast rebuilds a wrapper from another
 * ORAData, and getValue or setValue reads or replaces the target object through the stored REF.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsQUpperTRef implements ORAData, ORADataFactory {
	public static final String _SQL_BASETYPE = "OCS_Q_UPPER_T";
	public static final int _SQL_TYPECODE    = 2006;
	REF _ref;
	private static final OcsQUpperTRef _OcsQUpperTRefFactory
	     = new OcsQUpperTRef();
	
	public static ORADataFactory getORADataFactory() {
		return _OcsQUpperTRefFactory;
	}
	/* constructors */
	public OcsQUpperTRef() {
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
		OcsQUpperTRef r = new OcsQUpperTRef();
		r._ref = (REF) d;
		return r;
	}
	public static OcsQUpperTRef cast(ORAData o) throws SQLException {
		if (o == null)
			return null;
		try {
			return
			  (OcsQUpperTRef) getORADataFactory().create(
			    o.toDatum(null), _SQL_TYPECODE);
		} catch (Exception exn) {
			throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQUpperTRef: "+exn.toString());
		}
	}
	public OcsQUpperT getValue() throws SQLException {
		return 
		  (OcsQUpperT) OcsQUpperT.getORADataFactory().create(
		    _ref.getSTRUCT(), 2006);
	}
	public void setValue(OcsQUpperT c) throws SQLException {
		// Serializes the object with the REF's own connection, so the new value is built for the
		// database the reference belongs to; an instance made by the no-arg constructor has no REF
		// and throws NullPointerException here and in getValue.
		_ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
	}
}
