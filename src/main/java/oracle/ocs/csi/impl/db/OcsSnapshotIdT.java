/*
 * Maps the database object OCS_SNAPSHOT_ID_T, with four attributes (lock id, cache id, cache
 * timestamp and cache sequence), to Java and converts it to and from the domain OcsSnapshotId.
 * Values are built either from single fields or from an OcsSnapshotId, and stored in a
 * MutableStruct by position. toOcsSnapshotId rebuilds the domain object through OcsIdFactory from
 * the getters. The cache timestamp goes through TimeZoneUtil helpers in both directions.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.ocs.core.store.TimeZoneUtil;
import oracle.ocs.cspi.OcsSnapshotId;
import oracle.ocs.cspi.controls.OcsIdFactory;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsSnapshotIdT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_SNAPSHOT_ID_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;    

  protected MutableStruct _struct;

  /**
   * In java.sql.Types codes, the attributes are INTEGER, INTEGER, DATE (91) and INTEGER, in the
   * order lock id, cache id, cache timestamp and cache sequence.
   */
  private static int[] _sqlType =  { 4, 4, 91, 4 };
  /**
   * Every slot stays null because no attribute is a nested object or collection.
   */
  private static ORADataFactory[] _factory = new ORADataFactory[4];

  protected static final OcsSnapshotIdT _OcsSnapshotIdTFactory = new OcsSnapshotIdT();

  public static ORADataFactory getORADataFactory()
  { return _OcsSnapshotIdTFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[4], _sqlType, _factory); }

  public OcsSnapshotIdT()
  { _init_struct(true); }

  /**
   * Leaves the cache sequence unset, so getCacheSq later reports 0 for objects built this way.
   */
  @Deprecated
  public OcsSnapshotIdT( Long lper_id
                       , Long snaid
                       , Timestamp sndt
                       ) throws SQLException
  { 
    _init_struct(true);
    setLockId(lper_id);
    setCacheId(snaid);
    setCacheTs(sndt);
  }
  
  public OcsSnapshotIdT( Long lper_id
                       , Long snaid
                       , Timestamp sndt
                       , Long snsq
                       ) throws SQLException
  { 
    _init_struct(true);
    setLockId(lper_id);
    setCacheId(snaid);
    setCacheTs(sndt);
    setCacheSq(snsq);
  }
  
  public OcsSnapshotIdT( OcsSnapshotId sid
                       ) throws SQLException
  { 
    _init_struct(true);
    setLockId(sid.getLockId());
    setCacheId(sid.getCacheId());
    // The domain timestamp is a millisecond value wrapped in a Timestamp. toOcsSnapshotId converts
    // it back with getTime, so milliseconds round-trip.
    setCacheTs(new Timestamp(sid.getCacheTs()));
    setCacheSq(sid.getCacheSq());
  }
  
  public OcsSnapshotId toOcsSnapshotId()
    throws SQLException
  {
    return OcsIdFactory.getInstance().recreateSnapshotId(
        getLockId(),
        getCacheId(),
        getCacheTs().getTime(),
        getCacheSq()
        );
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, "OCS_SNAPSHOT_ID_T");
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }
  
  /**
   * Unlike the subtype-aware structs, a missing target is simply a new OcsSnapshotIdT. The STRUCT
   * then replaces its empty struct.
   */
  protected ORAData create(OcsSnapshotIdT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null)
      return null;
    if (o == null)
      o = new OcsSnapshotIdT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  
  public Long getLockId() throws SQLException
  { return ((NUMBER) _struct.getOracleAttribute(0)).longValue(); }

  public void setLockId(Long lper_id) throws SQLException
  { _struct.setAttribute(0, lper_id); }

  public Long getCacheId() throws SQLException
  { 
    Object lsid = _struct.getOracleAttribute(1);
    // A null cache id is reported as 0, so for example a struct with only a lock id gives cache id
    // 0 instead of null.
    if(lsid == null)
      return new Long(0);
    
    return ((NUMBER) lsid).longValue();
  }

  public void setCacheId(Long snaid) throws SQLException
  { _struct.setAttribute(1, snaid); }

  public Timestamp getCacheTs() throws SQLException
  { return TimeZoneUtil.getTimestampUTCAttribute(_struct, 2); }

  public void setCacheTs(Timestamp sndt) throws SQLException
  { TimeZoneUtil.setTimestampUTCAttribute(_struct, 2, sndt); }

  public Long getCacheSq() throws SQLException
  { 
    Object lsq = _struct.getOracleAttribute(3);
    // A null sequence is likewise reported as 0.
    if(lsq == null)
      return new Long(0);
    
    return ((NUMBER) lsq).longValue();
  }

  public void setCacheSq(Long snsq) throws SQLException
  { _struct.setAttribute(3, snsq); }

}
