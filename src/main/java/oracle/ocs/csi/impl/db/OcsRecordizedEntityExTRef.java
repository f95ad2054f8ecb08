/*
 * Wraps an Oracle REF to an OCS_RECORDIZED_ENTITY_EX_T object so JDBC can pass it as custom data.
 * One shared instance is the factory: create wraps each non-null REF datum, cast rebuilds a
 * wrapper from another ORAData, getValue fetches the referenced object and wraps it with
 * OcsRecordizedEntityExT's factory, and setValue writes a new object back through the same REF.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsRecordizedEntityExTRef implements ORAData, ORADataFactory {
	public static final String _SQL_BASETYPE     = "OCS_RECORDIZED_ENTITY_EX_T";
	public static final int _SQL_TYPECODE        = 2006;
	REF _ref;
	private static final OcsRecordizedEntityExTRef _OcsRecordizedEntityExTRefFactory = new OcsRecordizedEntityExTRef();
	
	public static ORADataFactory getORADataFactory() {
		return _OcsRecordizedEntityExTRefFactory;
	}
	/* constructors */
	public OcsRecordizedEntityExTRef() {
		super();
	}
	/* ORAData interface */
	public Datum toDatum(Connection c) throws SQLException {
		return _ref;
	}
	/* ORADataFactory interface */
	public ORAData create(Datum d, int sqlType) throws SQLException {
		// A null datum yields null; anything that is not a REF fails the cast below with
		// ClassCastException, which cast wraps as SQLException.
		if (d == null) return null;
		OcsRecordizedEntityExTRef r = new OcsRecordizedEntityExTRef();
		r._ref = (REF) d;
		return r;
	}
	public static OcsRecordizedEntityExTRef cast(ORAData o) throws SQLException {
		if (o == null) return null;
		try {
			return (OcsRecordizedEntityExTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE);
		} catch (Exception exn) {
			throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsRecordizedEntityExTRef: "+exn.toString());
		}
	}
	public OcsRecordizedEntityExT getValue() throws SQLException {
		return (OcsRecordizedEntityExT) OcsRecordizedEntityExT.getORADataFactory().create(_ref.getSTRUCT(), 2006);
	}
	public void setValue(OcsRecordizedEntityExT c) throws SQLException {
		// Uses the REF's own connection to build the STRUCT, so an instance without a REF, such as
		// one from the no-arg constructor, throws NullPointerException here and in getValue.
		_ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
	}
}
