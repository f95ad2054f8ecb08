/*
 * Maps OCS_RECORDIZED_ENTITY_EX_T, an OcsET subtype with nineteen attributes: eighteen set through
 * inherited setters plus an entity id in the last slot. Attributes sit in a MutableStruct typed by
 * _sqlType, with collection and object slots converted through _factory, and toDatum writes them
 * out as a STRUCT of this SQL type. A factory instance is registered in the inherited _map on
 * class initialisation; create hands a missing target to the inherited createFromFactory, while
 * createExact builds this class directly.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsRecordizedEntityExT extends OcsET implements ORAData, ORADataFactory {
	public static final String _SQL_NAME = "OCS_RECORDIZED_ENTITY_EX_T";
	public static final int _SQL_TYPECODE   = 2002;
	/**
	 * java.sql.Types codes by slot: 4 INTEGER, 93 TIMESTAMP, 12 VARCHAR, 2005 CLOB, 2003 ARRAY,
	 * 2002 STRUCT; for example slots 6 and 9 are CLOB, slots 12 and 16 are ARRAY, and 17 and 18
	 * are STRUCT.
	 */
	protected static int[] _sqlType = { 4,93,12,12,12,12,2005,4,12,2005,12,12,2003,12,12,12,2003,2002,2002 };
	protected static ORADataFactory[] _factory = new ORADataFactory[19];
	protected static final OcsRecordizedEntityExT _OcsRecordizedEntityExTFactory;
	
	static {
		// Only the four composite slots need factories; the scalar, timestamp and CLOB slots stay
		// null.
		_factory[12] = OcsStackT.getORADataFactory();
		_factory[16] = OcsExceptionTblT.getORADataFactory();
		_factory[17] = OcsExceptionT.getORADataFactory();
		_factory[18] = OcsCollabIdT.getORADataFactory();
		_OcsRecordizedEntityExTFactory = new OcsRecordizedEntityExT();
		_map.put("OCS_RECORDIZED_ENTITY_EX_T", _OcsRecordizedEntityExTFactory);
	}
	
	public static ORADataFactory getORADataFactory() {
		return _OcsRecordizedEntityExTFactory;
	}
	/* constructor */
	protected void _init_struct(boolean init) {
		if(init) _struct = new MutableStruct(new Object[19], _sqlType, _factory);
	}
	public OcsRecordizedEntityExT() {
		super();
		_init_struct(true);
	}
	public OcsRecordizedEntityExT(
		Integer eCode
		,Timestamp eTimestamp
		,String eName
		,String eErrm
		,String eCategory
		,String eSeverity
		,CLOB eMeta
		,Integer sqlCode
		,String sqlErrm
		,CLOB sqlText
		,String errorStack
		,String callStack
		,OcsStackT formattedCallStack
		,String action
		,String module
		,String clientIdentifier
		,OcsExceptionTblT nestedExceptions
		,OcsExceptionT nestedException
		,OcsCollabIdT entityId ) throws SQLException {
		super();
		_init_struct(true);
		setECode(eCode);
		setETimestamp(eTimestamp);
		setEName(eName);
		setEErrm(eErrm);
		setECategory(eCategory);
		setESeverity(eSeverity);
		setEMeta(eMeta);
		setSqlCode(sqlCode);
		setSqlErrm(sqlErrm);
		setSqlText(sqlText);
		setErrorStack(errorStack);
		setCallStack(callStack);
		setFormattedCallStack(formattedCallStack);
		setAction(action);
		setModule(module);
		setClientIdentifier(clientIdentifier);
		setNestedExceptions(nestedExceptions);
		setNestedException(nestedException);
		setEntityId(entityId);
	}
	/* ORAData interface */
	public Datum toDatum(Connection c) throws SQLException {
		return _struct.toDatum(c, "OCS_RECORDIZED_ENTITY_EX_T");
	}
	/* ORADataFactory interface */
	public ORAData create(Datum d, int sqlType) throws SQLException {
		return create(null, d, sqlType);
	}
	protected ORAData create(OcsRecordizedEntityExT o, Datum d, int sqlType) throws SQLException {
		if (d == null) return null;
		// With no target instance, building is delegated to the inherited createFromFactory with
		// this class name.
		if (o == null)
			return createFromFactory("OcsRecordizedEntityExT", d, sqlType);
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}
	protected ORAData createExact(Datum d, int sqlType) throws SQLException {
		// Unlike create, this skips createFromFactory and yields this exact class; callers must
		// pass a non-null STRUCT, since the cast below has no null guard.
		OcsRecordizedEntityExT o = new OcsRecordizedEntityExT();
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}
	public OcsCollabIdT getEntityId() throws SQLException {
		return (OcsCollabIdT) _struct.getAttribute(18);
	}
	public void setEntityId(OcsCollabIdT entityId) throws SQLException {
		_struct.setAttribute(18, entityId);
	}
}
