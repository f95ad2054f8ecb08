/*
 * Maps OCS_Q_DATE_T to Java as a two-slot MutableStruct, with a VARCHAR in slot 0 and a DATE-coded
 * (91) value in slot 1. It registers its factory under the SQL name in the inherited _map. The
 * value is kept in Oracle TIMESTAMP form: setValue converts a java.sql.Timestamp through
 * TimeZoneUtil before writing slot 1, and getValue converts it back through the matching
 * TimeZoneUtil call.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.ocs.core.store.TimeZoneUtil;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;

public class OcsQDateT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_DATE_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  protected static int[] _sqlType =  { 12,91 };
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  /**
   * This is declared after _sqlType and _factory, so both are already set when its constructor
   * runs _init_struct. Moved above them, the instance would be built with null layout arrays.
   */
  protected static final OcsQDateT _OcsQDateTFactory = new OcsQDateT();
  
  static
  {
    _map.put(_SQL_NAME, _OcsQDateTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQDateTFactory; }
  
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory); }
  
  public OcsQDateT()
  {
    _init_struct(true);
  }
  public OcsQDateT(String alias, Timestamp value) throws SQLException
  {
    _init_struct(true);
    setAlias(alias);
    setValue(value);
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  protected ORAData create(OcsQDateT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQDateT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  public Timestamp getValue() throws SQLException
  {
   // getOracleAttribute returns the raw TIMESTAMP instead of a driver-converted Java object, so
   // TimeZoneUtil alone controls the conversion.
   TIMESTAMP orats = (TIMESTAMP)_struct.getOracleAttribute(1);
   return TimeZoneUtil.toJdbcTimestampUTC(orats);
  }
  
  public void setValue(Timestamp value) throws SQLException
  {
    TIMESTAMP orats = TimeZoneUtil.toOraTIMESTAMPUTC(value);
    _struct.setOracleAttribute(1, orats);
  }
  
}
