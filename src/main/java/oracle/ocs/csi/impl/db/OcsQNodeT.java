/*
 * Maps the OCS_Q_NODE_T database object type, with its single alias attribute, and acts as the
 * shared factory for the whole node family. Reading a STRUCT goes through create, which looks up
 * the STRUCT's SQL type name in a static name-to-factory table and hands the datum to that
 * factory's createExact, so callers get the subclass that matches the stored type. The table is
 * filled once by init, and subclasses may add their own names to it when they load. Writing goes
 * through toDatum, which builds a STRUCT from the attributes held in the MutableStruct.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public  class OcsQNodeT  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_NODE_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Holds the attribute values and converts them to and from a STRUCT; subclasses replace it with
   * a larger one.
   */
  protected MutableStruct _struct;

  /**
   * Attribute 0, the alias, has JDBC type 12 (VARCHAR); its factory slot stays null because a
   * plain string needs no factory.
   */
  protected static int[] _sqlType =  { 12 };
  protected static ORADataFactory[] _factory = new ORADataFactory[1];
  protected static final OcsQNodeT _OcsQNodeTFactory = new OcsQNodeT();

  public static ORADataFactory getORADataFactory()
  { return _OcsQNodeTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[1], _sqlType, _factory); }
  /**
   * Constructors are protected, so outside callers obtain instances through the factory or
   * subclasses.
   */
  protected OcsQNodeT()
  { _init_struct(true); }
  protected OcsQNodeT(String alias) throws SQLException
  { _init_struct(true); setAlias(alias); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  { 
    return _struct.toDatum(c, "OCS_Q_NODE_T"); 
  }
  /**
   * Passing a null target sends every call into createFromFactory, so the result's class follows
   * the stored SQL type, not this class.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsQNodeT o, Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    // With no target object, the type name inside the STRUCT chooses which class to build.
    if (o == null) return createFromFactory("OcsQNodeT", d, sqlType);
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  /**
   * Builds an OcsQNodeT itself with no lookup, and is what createFromFactory calls once a factory
   * has been chosen.
   */
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { 
    OcsQNodeT o = new OcsQNodeT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  /* factory */
  static protected java.util.Hashtable _map = new java.util.Hashtable();
  static protected boolean _initialized = false;

  /**
   * Synchronized and guarded by _initialized, so the table is filled once however many threads
   * reach it first.
   */
  static protected synchronized void init()
  {
    if (! _initialized)
    {
      // The flag is set before the puts, so a reentrant call from the same thread while the puts
      // are running returns at once instead of filling the table again.
      _initialized = true;
      _map.put("OCS_Q_NODE_T", getORADataFactory());
      // Each name maps to the factory of its own class, which loads that class; a name with no
      // class of its own (DF_Q_OP_SYSDATE_T) maps to the OcsQExprT factory.
      _map.put("OCS_Q_EXPR_T", OcsQExprT.getORADataFactory());
      _map.put("OCS_QUERY_T", OcsQueryT.getORADataFactory());
      _map.put("DF_Q_OP_SYSDATE_T", OcsQExprT.getORADataFactory());
      _map.put("OCS_Q_CAST_T", OcsQCastT.getORADataFactory());
      _map.put("OCS_Q_CHAR_T", OcsQCharT.getORADataFactory());
      _map.put("OCS_Q_COLLAB_ID_T", OcsQCollabIdT.getORADataFactory());
      _map.put("OCS_Q_COLUMN_T", OcsQColumnT.getORADataFactory());
      _map.put("OCS_Q_DATE_T", OcsQDateT.getORADataFactory());
      _map.put("OCS_Q_INTERVAL_DS_T", OcsQIntervalDsT.getORADataFactory());
      _map.put("OCS_Q_INTERVAL_YM_T", OcsQIntervalYmT.getORADataFactory());
      _map.put("OCS_Q_NCHAR_T", OcsQNcharT.getORADataFactory());
      _map.put("OCS_Q_NLS_SORT_T", OcsQNlsSortT.getORADataFactory());
      _map.put("OCS_Q_NLS_UPPER_T", OcsQNlsUpperT.getORADataFactory());
      _map.put("OCS_Q_NUMBER_T", OcsQNumberT.getORADataFactory());
      _map.put("OCS_Q_NVARCHAR2_T", OcsQNvarchar2T.getORADataFactory());
      _map.put("OCS_Q_OP_AND_T", OcsQOpAndT.getORADataFactory());
      _map.put("OCS_Q_OP_BETWEEN_T", OcsQOpBetweenT.getORADataFactory());
      _map.put("OCS_Q_OP_CHANGESTATUS_T", OcsQOpChangeStatusT.getORADataFactory());
      _map.put("OCS_Q_OP_CONNECT_BY_T", OcsQOpConnectByT.getORADataFactory());
      _map.put("OCS_Q_OP_DISTINCT_T", OcsQOpDistinctT.getORADataFactory());
      _map.put("OCS_Q_OP_IN_T", OcsQOpInT.getORADataFactory());
      _map.put("OCS_Q_OP_IS_NOT_NULL_T", OcsQOpIsNotNullT.getORADataFactory());
      _map.put("OCS_Q_OP_IS_NULL_T", OcsQOpIsNullT.getORADataFactory());
      _map.put("OCS_Q_OP_LIKE_T", OcsQOpLikeT.getORADataFactory());
      _map.put("OCS_Q_OP_NOT_T", OcsQOpNotT.getORADataFactory());
      _map.put("OCS_Q_OP_ORDER_BY_T", OcsQOpOrderByT.getORADataFactory());
      _map.put("OCS_Q_OP_OR_T", OcsQOpOrT.getORADataFactory());
      _map.put("OCS_Q_OP_PRIOR_T", OcsQOpPriorT.getORADataFactory());
      _map.put("OCS_Q_OP_START_WITH_T", OcsQOpStartWithT.getORADataFactory());
      _map.put("OCS_Q_OP_T", OcsQOpT.getORADataFactory());
      _map.put("OCS_Q_PSEUDO_T", OcsQPseudoT.getORADataFactory());
      _map.put("OCS_Q_RAW_T", OcsQRawT.getORADataFactory());
      _map.put("OCS_Q_TABLE_T", OcsQTableT.getORADataFactory());
      _map.put("OCS_Q_TIMESTAMP_LTZ_T", OcsQTimestampLtzT.getORADataFactory());
      _map.put("OCS_Q_TIMESTAMP_T", OcsQTimestampT.getORADataFactory());
      _map.put("OCS_Q_TIMESTAMP_TZ_T", OcsQTimestampTzT.getORADataFactory());
      _map.put("OCS_Q_UPPER_T", OcsQUpperT.getORADataFactory());
      _map.put("OCS_Q_VARCHAR2_T", OcsQVarchar2T.getORADataFactory());
    }
  }

  /**
   * Dispatches on the STRUCT's SQL type name. For example, "APP.OCS_Q_OP_AND_T" misses on the
   * first lookup, the text after the first dot, "OCS_Q_OP_AND_T", finds the OcsQOpAndT factory,
   * and the full name is then stored so the next lookup hits at once.
   */
  protected ORAData createFromFactory(String className, Datum d, int sqlType) throws SQLException
  {
    String sql = ((STRUCT)d).getSQLTypeName();
    // The table is filled before the first lookup, because subclass registrations alone may not
    // cover the name.
    init();
    OcsQNodeT factory = (OcsQNodeT) _map.get(sql);
    if (factory == null)
    {
      // Retry without the schema prefix and cache the result under the full name.
      int p;
      if ( (p = sql.indexOf(".")) >= 0)
      {
        factory = (OcsQNodeT) _map.get(sql.substring(p+1));
        if (factory != null) { _map.put(sql, factory); }
      }
      // The name is unknown even without its prefix, so no class can represent it.
      if (factory == null)
        throw new SQLException("Unable to convert a " +
          sql + " to a " + className +
          " or a subclass of " + className);
    }
    // createExact is overridden per class, so this builds an instance of the chosen class, not a
    // plain OcsQNodeT.
    return factory.createExact(d, sqlType);
  }
  /* accessor methods */
  public String getAlias() throws SQLException
  { return (String) _struct.getAttribute(0); }

  public void setAlias(String alias) throws SQLException
  { _struct.setAttribute(0, alias); }

}
