/*
 * Maps the OCS_Q_COLLAB_ID_T object to Java as a five-slot MutableStruct. Slot 0 is a VARCHAR, and
 * slots 1 to 4 hold nested OcsQExprT structs for the enterprise id, site id, object type and eid.
 * Class initialisation fills the factories for the nested slots, builds the shared factory
 * instance and registers it under the SQL name in the inherited _map. Reading goes through create,
 * which wraps a STRUCT datum with this layout, and writing goes through toDatum, which packs the
 * slots back under _SQL_NAME.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQCollabIdT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_COLLAB_ID_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  /**
   * These are the JDBC type codes per slot, where 12 is VARCHAR and 2002 is STRUCT. The length
   * must match both the five-element value array and the factory array.
   */
  protected static int[] _sqlType =  { 12,2002,2002,2002,2002 };
  protected static ORADataFactory[] _factory = new ORADataFactory[5];
  protected static final OcsQCollabIdT _OcsQCollabIdTFactory;
  
  /**
   * The factories are set before the shared instance is built and registered, so the instance
   * placed in _map already decodes nested expressions. Slot 0 keeps a null factory because a
   * VARCHAR needs none.
   */
  static
  {
    _factory[1] = OcsQExprT.getORADataFactory();
    _factory[2] = OcsQExprT.getORADataFactory();
    _factory[3] = OcsQExprT.getORADataFactory();
    _factory[4] = OcsQExprT.getORADataFactory();
    _OcsQCollabIdTFactory = new OcsQCollabIdT();
    _map.put(_SQL_NAME, _OcsQCollabIdTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQCollabIdTFactory; }
  
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[5], _sqlType, _factory); }
  
  public OcsQCollabIdT()
  {
    _init_struct(true);
  }
  public OcsQCollabIdT(String alias, OcsQExprT enterpriseId, OcsQExprT siteId, OcsQExprT objectType, OcsQExprT eid) throws SQLException
  {
    _init_struct(true);
    setAlias(alias);
    setEnterpriseId(enterpriseId);
    setSiteId(siteId);
    setObjectType(objectType);
    setEid(eid);
  }
  
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  /**
   * create(Datum,int) passes null here, and this overload is its most specific match, so decoding
   * yields an OcsQCollabIdT directly instead of going through the inherited factory-map lookup.
   */
  protected ORAData create(OcsQCollabIdT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQCollabIdT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  public OcsQExprT getEnterpriseId() throws SQLException
  {
    return (OcsQExprT) _struct.getAttribute(1);
  }
  
  public void setEnterpriseId(OcsQExprT enterpriseId) throws SQLException
  {
    _struct.setAttribute(1, enterpriseId);
  }
  
  public OcsQExprT getSiteId() throws SQLException
  {
    return (OcsQExprT) _struct.getAttribute(2);
  }
  
  public void setSiteId(OcsQExprT siteId) throws SQLException
  {
    _struct.setAttribute(2, siteId);
  }
  
  public OcsQExprT getObjectType() throws SQLException
  {
    return (OcsQExprT) _struct.getAttribute(3);
  }
  
  public void setObjectType(OcsQExprT objectType) throws SQLException
  {
    _struct.setAttribute(3, objectType);
  }
  
  public OcsQExprT getEid() throws SQLException
  {
    return (OcsQExprT) _struct.getAttribute(4);
  }
  
  public void setEid(OcsQExprT eid) throws SQLException
  {
    _struct.setAttribute(4, eid);
  }
  
}
