/*
 * Maps the OCS_QUERY_T object type, an OcsQExprT subtype holding the parts of a query as thirteen
 * attributes: select, from, where, group-by, order-by and subquery-factoring lists, start-with,
 * connect-by and having expressions, and three integer settings. Values sit in a MutableStruct
 * typed by _sqlType and converted through _factory, and toDatum turns them into a STRUCT named
 * OCS_QUERY_T on the given connection. The class registers one factory instance in the inherited
 * _map when it is initialised, and create wraps each incoming STRUCT in a fresh instance, giving
 * null for a null datum.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQueryT extends OcsQExprT implements ORAData, ORADataFactory {
	public static final String _SQL_NAME    = "OCS_QUERY_T";
	public static final int _SQL_TYPECODE      = 2002;
	/**
	 * Codes follow java.sql.Types: 12 VARCHAR for slot 0, 2003 ARRAY for list slots 1-3, 6, 8 and
	 * 9, 2002 STRUCT for single expressions in 4, 5 and 7, and 4 INTEGER for 10-12. Changing an
	 * attribute means changing this array, _factory, the Object[13] size and the getter and setter
	 * indexes together.
	 */
	protected static int[] _sqlType   = { 12,2003,2003,2003,2002,2002,2003,2002,2003,2003,4,4,4 };
	/**
	 * Slots left null here, 0 and 10-12, hold plain scalars that need no factory.
	 */
	protected static ORADataFactory[] _factory = new ORADataFactory[13];
	protected static final OcsQueryT _OcsQueryTFactory;
	
	static {
		// Each index matches a _sqlType entry: ARRAY slots get the OcsQExprTblT factory and STRUCT
		// slots the OcsQExprT one, e.g. slot 4 (2002) uses OcsQExprT.
		_factory[1] = OcsQExprTblT.getORADataFactory();
		_factory[2] = OcsQExprTblT.getORADataFactory();
		_factory[3] = OcsQExprTblT.getORADataFactory();
		_factory[4] = OcsQExprT.getORADataFactory();
		_factory[5] = OcsQExprT.getORADataFactory();
		_factory[6] = OcsQExprTblT.getORADataFactory();
		_factory[7] = OcsQExprT.getORADataFactory();
		_factory[8] = OcsQExprTblT.getORADataFactory();
		_factory[9] = OcsQExprTblT.getORADataFactory();
		_OcsQueryTFactory = new OcsQueryT();
		_map.put("OCS_QUERY_T", _OcsQueryTFactory);
	}
	
	public static ORADataFactory getORADataFactory() {
		return _OcsQueryTFactory;
	}
	/* constructor */
	protected void _init_struct(boolean init) {
		if (init) _struct = new MutableStruct(new Object[13], _sqlType, _factory);
	}
	public OcsQueryT() {
		super();
		_init_struct(true);
	}
	public OcsQueryT(
		String alias
		,OcsQExprTblT selectExpr
		,OcsQExprTblT fromExpr
		,OcsQExprTblT whereExpr
		,OcsQExprT startWithExpr
		,OcsQExprT connectByExpr
		,OcsQExprTblT groupByExpr
		,OcsQExprT havingExpr
		,OcsQExprTblT orderByExpr
		,OcsQExprTblT subqueryFactoringExpr
		,Integer whereMatch
		,Integer whereMode
		,Integer appendParens) throws SQLException {
		super();
		// The struct must exist before the setters run, since each one writes into _struct by
		// index.
		_init_struct(true);
		setAlias(alias);
		setSelectExpr(selectExpr);
		setFromExpr(fromExpr);
		setWhereExpr(whereExpr);
		setStartWithExpr(startWithExpr);
		setConnectByExpr(connectByExpr);
		setGroupByExpr(groupByExpr);
		setHavingExpr(havingExpr);
		setOrderByExpr(orderByExpr);
		setSubqueryFactoringExpr(subqueryFactoringExpr);
		setWhereMatch(whereMatch);
		setWhereMode(whereMode);
		setAppendParens(appendParens);
	}
	/* ORAData interface */
	public Datum toDatum(Connection c) throws SQLException {
		return _struct.toDatum(c, "OCS_QUERY_T");
	}
	/* ORADataFactory interface */
	public ORAData create(Datum d, int sqlType) throws SQLException { 
		return create(null, d, sqlType);
	}
	/**
	 * When o is null a new instance is made; the datum is cast to STRUCT, so any other Datum
	 * subtype fails with ClassCastException rather than SQLException.
	 */
	protected ORAData create(OcsQueryT o, Datum d, int sqlType)
		throws SQLException {
		if (d == null) return null;
		if (o == null) o = new OcsQueryT();
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}
	protected ORAData createExact(Datum d, int sqlType)
		throws SQLException {
		return create(null, d, sqlType);
	}
	/**
	 * Slot 1 is typed 2003 with the OcsQExprTblT factory, so the struct hands back that wrapper
	 * and the cast holds; the other getters follow the same slot-to-type pairing.
	 */
	public OcsQExprTblT getSelectExpr() throws SQLException {
		return (OcsQExprTblT) _struct.getAttribute(1);
	}
	public void setSelectExpr(OcsQExprTblT selectExpr) throws SQLException {
		_struct.setAttribute(1, selectExpr);
	}
	public OcsQExprTblT getFromExpr() throws SQLException {
		return (OcsQExprTblT) _struct.getAttribute(2);
	}
	public void setFromExpr(OcsQExprTblT fromExpr) throws SQLException {
		_struct.setAttribute(2, fromExpr);
	}
	public OcsQExprTblT getWhereExpr() throws SQLException {
		return (OcsQExprTblT) _struct.getAttribute(3);
	}
	public void setWhereExpr(OcsQExprTblT whereExpr) throws SQLException {
		_struct.setAttribute(3, whereExpr);
	}
	public OcsQExprT getStartWithExpr() throws SQLException {
		return (OcsQExprT) _struct.getAttribute(4);
	}
	public void setStartWithExpr(OcsQExprT startWithExpr) throws SQLException {
		_struct.setAttribute(4, startWithExpr);
	}
	public OcsQExprT getConnectByExpr() throws SQLException {
		return (OcsQExprT) _struct.getAttribute(5);
	}
	public void setConnectByExpr(OcsQExprT connectByExpr) throws SQLException {
		_struct.setAttribute(5, connectByExpr);
	}
	public OcsQExprTblT getGroupByExpr() throws SQLException {
		return (OcsQExprTblT) _struct.getAttribute(6);
	}
	public void setGroupByExpr(OcsQExprTblT groupByExpr) throws SQLException {
		_struct.setAttribute(6, groupByExpr);
	}
	public OcsQExprT getHavingExpr() throws SQLException {
		return (OcsQExprT) _struct.getAttribute(7);
	}
	public void setHavingExpr(OcsQExprT havingExpr) throws SQLException {
		_struct.setAttribute(7, havingExpr);
	}
	public OcsQExprTblT getOrderByExpr() throws SQLException {
		return (OcsQExprTblT) _struct.getAttribute(8);
	}
	public void setOrderByExpr(OcsQExprTblT orderByExpr) throws SQLException {
		_struct.setAttribute(8, orderByExpr);
	}
	public OcsQExprTblT getSubqueryFactoringExpr() throws SQLException {
		return (OcsQExprTblT) _struct.getAttribute(9);
	}
	public void setSubqueryFactoringExpr(OcsQExprTblT subqueryFactoringExpr) throws SQLException {
		_struct.setAttribute(9, subqueryFactoringExpr);
	}
	/**
	 * Slot 10 is INTEGER with no factory, so the value comes back as a plain Integer; a slot never
	 * set stays null from the Object[13] array.
	 */
	public Integer getWhereMatch() throws SQLException {
		return (Integer) _struct.getAttribute(10);
	}
	public void setWhereMatch(Integer whereMatch) throws SQLException {
		_struct.setAttribute(10, whereMatch);
	}
	public Integer getWhereMode() throws SQLException {
		return (Integer) _struct.getAttribute(11);
	}
	public void setWhereMode(Integer whereMode) throws SQLException {
		_struct.setAttribute(11, whereMode);
	}
	public Integer getAppendParens() throws SQLException {
		return (Integer) _struct.getAttribute(12);
	}
	public void setAppendParens(Integer appendParens) throws SQLException {
		_struct.setAttribute(12, appendParens);
	}
}
