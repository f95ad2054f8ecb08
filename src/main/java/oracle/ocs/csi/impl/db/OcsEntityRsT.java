/*
 * Maps the database object type OCS_ENTITY_RS_T to a Java object that holds its 12 attributes in a
 * MutableStruct inherited from OcsRsT. Each attribute sits at a fixed position and has a typed
 * getter and setter. Nested object attributes are converted by the factories in _factory. The two
 * timestamp attributes pass through TimeZoneUtil in both directions. A prototype instance is
 * registered under the SQL type name at class load, so the create path can decode a fetched STRUCT
 * into a new instance.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.ocs.core.store.TimeZoneUtil;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;

public class OcsEntityRsT extends OcsRsT implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "OCS_ENTITY_RS_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  /**
   * JDBC type codes for the 12 attributes, by position. The order must match the attribute order
   * of the database type, because MutableStruct reads and writes by index. Position 0 is the dummy
   * VARCHAR, positions 6 and 8 are the TIMESTAMP fields, and position 10 is the CHAR visibility.
   */
  protected static int[] _sqlType =  { Types.VARCHAR,OracleTypes.STRUCT,OracleTypes.STRUCT,OracleTypes.STRUCT,Types.VARCHAR,OracleTypes.STRUCT,Types.TIMESTAMP,OracleTypes.STRUCT,Types.TIMESTAMP,OracleTypes.STRUCT,Types.CHAR,OracleTypes.STRUCT };
  /**
   * Sparse by design: only the STRUCT positions (1, 2, 3, 5, 7, 9, 11) get a factory. Scalar
   * positions stay null and are converted by the driver itself.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[12];
  protected static final OcsEntityRsT _OcsEntityRsTFactory;
  public static ORADataFactory getORADataFactory() { return _OcsEntityRsTFactory; } 
  static {
    // The factory slots are filled before the prototype is built and put into the inherited _map
    // under OCS_ENTITY_RS_T. The lookup by SQL type name can therefore find a usable prototype.
    _factory[1] = OcsCollabIdT.getORADataFactory();
    _factory[2] = OcsSnapshotIdT.getORADataFactory();
    _factory[3] = OcsCollabIdT.getORADataFactory();
    _factory[5] = OcsCollabIdT.getORADataFactory();
    _factory[7] = OcsCollabIdT.getORADataFactory();
    _factory[9] = OcsCollabIdT.getORADataFactory();
    _factory[11] = OcsEntityMetaT.getORADataFactory();
    _OcsEntityRsTFactory = new OcsEntityRsT();
    _map.put(_SQL_NAME, _OcsEntityRsTFactory);
    
  }

  protected void _init_struct(boolean init)
  {
    // Passing false leaves _struct unassigned; the create paths below assign one built from a
    // fetched STRUCT instead.
    if (init) _struct = new MutableStruct(new Object[12],_sqlType,_factory);
  }
  public OcsEntityRsT()
  {
    super();
    
    _init_struct(true);
  }
  /**
   * Writes every attribute in position order into a fresh 12-slot struct; any setter may throw
   * SQLException, which aborts construction.
   */
  public OcsEntityRsT(
  	String dummy,
    OcsCollabIdT cen, 
    OcsSnapshotIdT snapshotId, 
    OcsCollabIdT parent, 
    String name, 
    OcsCollabIdT owner, 
    java.sql.Timestamp createdOn, 
    OcsCollabIdT creator, 
    java.sql.Timestamp modifiedOn, 
    OcsCollabIdT modifiedBy, 
    String visibility, 
    OcsEntityMetaT metadata
  ) throws SQLException
  {

    super();

    _init_struct(true);
    
    setDummy(dummy);
    setCen(cen);
    setSnapshotId(snapshotId);
    setParent(parent);
    setName(name);
    setOwner(owner);
    setCreatedOn(createdOn);
    setCreator(creator);
    setModifiedOn(modifiedOn);
    setModifiedBy(modifiedBy);
    setVisibility(visibility);
    setMetadata(metadata);
    
  }
  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c,_SQL_NAME);
  }
  public ORAData create(Datum d,int sqlType) throws SQLException
  {
    return create(null,d,sqlType);
  }
  protected ORAData create(OcsEntityRsT o,Datum d,int sqlType) throws SQLException 
  {
    // A null datum yields null. With no target object, decoding goes through createFromFactory
    // under the label OcsEntityRsT. Otherwise the given object's struct is replaced in place.
    if (d == null) return null;
    if (o == null) return createFromFactory("OcsEntityRsT",d,sqlType);
    o._struct = new MutableStruct((STRUCT) d,_sqlType,_factory);
    return o;
  }
  
  /**
   * Wraps the fetched STRUCT in a new instance, using the same type table and factories as a
   * locally built one.
   */
  protected ORAData createExact(Datum d,int sqlType) throws SQLException {
    OcsEntityRsT o = new OcsEntityRsT();
    o._struct = new MutableStruct((STRUCT) d,_sqlType,_factory);
    return o;
  }
  public OcsCollabIdT getCen() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(1);
  }
  
  public void setCen(OcsCollabIdT c) throws SQLException
  {
    _struct.setAttribute(1,c);
  }
  public OcsSnapshotIdT getSnapshotId() throws SQLException
  {
    return (OcsSnapshotIdT) _struct.getAttribute(2);
  }
  
  public void setSnapshotId(OcsSnapshotIdT c) throws SQLException
  {
    _struct.setAttribute(2,c);
  }
  public OcsCollabIdT getParent() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(3);
  }
  
  public void setParent(OcsCollabIdT c) throws SQLException
  {
    _struct.setAttribute(3,c);
  }
  public String getName() throws SQLException
  {
    return (String) _struct.getAttribute(4);
  }
  
  public void setName(String c) throws SQLException
  {
    _struct.setAttribute(4,c);
  }
  public OcsCollabIdT getOwner() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(5);
  }
  
  public void setOwner(OcsCollabIdT c) throws SQLException
  {
    _struct.setAttribute(5,c);
  }
  public java.sql.Timestamp getCreatedOn() throws SQLException
  {
    // Reads the raw Oracle TIMESTAMP rather than a driver-converted value and converts it with
    // TimeZoneUtil's UTC routine. The setter uses the matching inverse, so the two must change
    // together.
    TIMESTAMP ots = (TIMESTAMP) _struct.getOracleAttribute(6);
    return TimeZoneUtil.toJdbcTimestampUTC(ots);
  }
  
  public void setCreatedOn(java.sql.Timestamp c) throws SQLException
  {
    // Converts to an Oracle TIMESTAMP with TimeZoneUtil's UTC routine and stores it as an Oracle
    // attribute, mirroring getCreatedOn.
    TIMESTAMP ora_ts = TimeZoneUtil.toOraTIMESTAMPUTC(c);
    _struct.setOracleAttribute(6,ora_ts);
  }
  public OcsCollabIdT getCreator() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(7);
  }
  
  public void setCreator(OcsCollabIdT c) throws SQLException
  {
    _struct.setAttribute(7,c);
  }
  public java.sql.Timestamp getModifiedOn() throws SQLException
  {
    // Same UTC conversion as getCreatedOn, applied to position 8.
    TIMESTAMP ots = (TIMESTAMP) _struct.getOracleAttribute(8);
    return TimeZoneUtil.toJdbcTimestampUTC(ots);
  }
  
  public void setModifiedOn(java.sql.Timestamp c) throws SQLException
  {
    TIMESTAMP ora_ts = TimeZoneUtil.toOraTIMESTAMPUTC(c);
    _struct.setOracleAttribute(8,ora_ts);
  }
  public OcsCollabIdT getModifiedBy() throws SQLException
  {
    return (OcsCollabIdT) _struct.getAttribute(9);
  }
  
  public void setModifiedBy(OcsCollabIdT c) throws SQLException
  {
    _struct.setAttribute(9,c);
  }
  public String getVisibility() throws SQLException
  {
    return (String) _struct.getAttribute(10);
  }
  
  public void setVisibility(String c) throws SQLException
  {
    _struct.setAttribute(10,c);
  }
  public OcsEntityMetaT getMetadata() throws SQLException
  {
    return (OcsEntityMetaT) _struct.getAttribute(11);
  }
  
  public void setMetadata(OcsEntityMetaT c) throws SQLException
  {
    _struct.setAttribute(11,c);
  }

}
