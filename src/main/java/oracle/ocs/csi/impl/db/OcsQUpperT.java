/*
 * Maps the OCS_Q_UPPER_T object type, a two-attribute subtype of OcsQExprT whose second attribute
 * holds another expression. Attributes live in a MutableStruct built from _sqlType and _factory,
 * and toDatum turns them into a STRUCT of this SQL type. One factory instance is registered in the
 * inherited _map under the type name when the class is initialised, and create wraps each incoming
 * STRUCT in a fresh instance.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQUpperT extends OcsQExprT implements ORAData, ORADataFactory {
	public static final String _SQL_NAME    = "OCS_Q_UPPER_T";
	public static final int _SQL_TYPECODE      = 2002;
	/**
	 * Slot 0 is VARCHAR (12) and slot 1 a STRUCT (2002); _factory lines up by index, so slot 0 has
	 * no factory and slot 1 uses OcsQExprT's.
	 */
	protected static int[] _sqlType   = { 12,2002 };
	protected static ORADataFactory[] _factory = new ORADataFactory[2];
	protected static final OcsQUpperT _OcsQUpperTFactory;
	
	static {
		// These statics are declared above this block, so they already exist when the constructor
		// called below runs _init_struct; moving them after the block would leave them null at
		// that point.
		_factory[1] = OcsQExprT.getORADataFactory();
		_OcsQUpperTFactory = new OcsQUpperT();
		_map.put("OCS_Q_UPPER_T", _OcsQUpperTFactory);
	}
	
	public static ORADataFactory getORADataFactory() {
		return _OcsQUpperTFactory;
	}
	/* constructor */
	protected void _init_struct(boolean init) {
		if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory);
	}
	public OcsQUpperT() {
		super();
		_init_struct(true);
	}
	public OcsQUpperT(
		String alias
		,OcsQExprT expr) throws SQLException {
		super();
		_init_struct(true);
		setAlias(alias);
		setExpr(expr);
	}
	/* ORAData interface */
	public Datum toDatum(Connection c) throws SQLException {
		return _struct.toDatum(c, "OCS_Q_UPPER_T");
	}
	/* ORADataFactory interface */
	public ORAData create(Datum d, int sqlType) throws SQLException { 
		return create(null, d, sqlType);
	}
	protected ORAData create(OcsQUpperT o, Datum d, int sqlType)
		throws SQLException {
		if (d == null) return null;
		if (o == null) o = new OcsQUpperT();
		o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
		return o;
	}
	protected ORAData createExact(Datum d, int sqlType)
		throws SQLException {
		return create(null, d, sqlType);
	}
	public OcsQExprT getExpr() throws SQLException {
		return (OcsQExprT) _struct.getAttribute(1);
	}
	public void setExpr(OcsQExprT expr) throws SQLException {
		_struct.setAttribute(1, expr);
	}
}
