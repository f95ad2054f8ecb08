/*
 * Maps the database object type OCS_ENTITY_META_T, which carries a numeric bit mask and eight
 * nested collections, to Java. The protected static tables _sqlType and _factory describe each of
 * the nine slots and are shared by every instance's MutableStruct. create turns a STRUCT read from
 * the database into an instance and toDatum sends one back, while each getter and setter reads or
 * writes one fixed slot.
 */
package oracle.ocs.csi.impl.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsEntityMetaT 
  implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_ENTITY_META_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  protected MutableStruct _struct;

  protected static int[] _sqlType =  { 2,2003,2003,2003,2003,2003,2003,2003,2003 } ;
  /**
   * Slot 0, the bit mask, has no factory; slots 1 to 4, 7 and 8 share the OcsCollabIdTblT factory,
   * slot 5 uses OcsAtchTblT and slot 6 uses VsScanResultTblT.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[9];
  static {
    _factory[1] = OcsCollabIdTblT.getORADataFactory();
    _factory[2] = OcsCollabIdTblT.getORADataFactory();
    _factory[3] = OcsCollabIdTblT.getORADataFactory();
    _factory[4] = OcsCollabIdTblT.getORADataFactory();
    _factory[5] = OcsAtchTblT.getORADataFactory();
    _factory[6] = VsScanResultTblT.getORADataFactory();
    _factory[7] = OcsCollabIdTblT.getORADataFactory();
    _factory[8] = OcsCollabIdTblT.getORADataFactory();
  }
  /**
   * Created after both tables are filled, since its constructor's _init_struct passes them to
   * MutableStruct.
   */
  protected static final OcsEntityMetaT _OcsEntityMetaTFactory = new OcsEntityMetaT();
  
  public static ORADataFactory
  getORADataFactory()
  { return _OcsEntityMetaTFactory; }
  /* constructor */
  protected void _init_struct(boolean init)
  {
    if(init)
      _struct = new MutableStruct(new Object[9], _sqlType, _factory);
  }
  public OcsEntityMetaT()
  {
    _init_struct(true);
  }
  public OcsEntityMetaT(BigDecimal metabitmask, OcsCollabIdTblT labels, OcsCollabIdTblT categories, OcsCollabIdTblT bonds, OcsCollabIdTblT locks, OcsAtchTblT attachments, VsScanResultTblT vsresults, OcsCollabIdTblT reminders, OcsCollabIdTblT subscriptions) throws SQLException
  {
    // The nine-slot struct has to exist before the setters, which each write one slot, in order 0
    // to 8.
    _init_struct(true);
    setMetabitmask(metabitmask);
    setLabels(labels);
    setCategories(categories);
    setBonds(bonds);
    setLocks(locks);
    setAttachments(attachments);
    setVsresults(vsresults);
    setReminders(reminders);
    setSubscriptions(subscriptions);
  }
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  public ORAData
  create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData
  create(OcsEntityMetaT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    // With no target a new instance is made, and its empty struct from the constructor is
    // discarded on the next line, so the result is always an OcsEntityMetaT or the given target.
    if (o == null) o = new OcsEntityMetaT();
    // d must be a STRUCT; any other datum fails this cast with a ClassCastException.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return  o;
  }
  /* accessor methods */
  public BigDecimal getMetabitmask() throws SQLException
  {
    // Slot 0 has no factory, so its value comes back as whatever MutableStruct yields for its type
    // code, cast here to BigDecimal.
    return (BigDecimal) _struct.getAttribute(0);
  }

  public void setMetabitmask(BigDecimal metabitmask) throws SQLException
  {
    _struct.setAttribute(0, metabitmask);
  }

  public OcsCollabIdTblT getLabels() throws SQLException
  {
    return (OcsCollabIdTblT) _struct.getAttribute(1);
  }

  public void setLabels(OcsCollabIdTblT labels) throws SQLException
  {
    _struct.setAttribute(1, labels);
  }

  public OcsCollabIdTblT getCategories() throws SQLException
  {
    return (OcsCollabIdTblT) _struct.getAttribute(2);
  }

  public void setCategories(OcsCollabIdTblT categories) throws SQLException
  {
    _struct.setAttribute(2, categories);
  }

  public OcsCollabIdTblT getBonds() throws SQLException
  {
    return (OcsCollabIdTblT) _struct.getAttribute(3);
  }

  public void setBonds(OcsCollabIdTblT bonds) throws SQLException
  {
    _struct.setAttribute(3, bonds);
  }

  public OcsCollabIdTblT getLocks() throws SQLException
  {
    return (OcsCollabIdTblT) _struct.getAttribute(4);
  }

  public void setLocks(OcsCollabIdTblT locks) throws SQLException
  {
    _struct.setAttribute(4, locks);
  }

  public OcsAtchTblT getAttachments() throws SQLException
  {
    // Slot 5 is the only one built with the OcsAtchTblT factory.
    return (OcsAtchTblT) _struct.getAttribute(5);
  }

  public void setAttachments(OcsAtchTblT attachments) throws SQLException
  {
    _struct.setAttribute(5, attachments);
  }

  public VsScanResultTblT getVsresults() throws SQLException
  {
    // Slot 6 is the only one built with the VsScanResultTblT factory.
    return (VsScanResultTblT) _struct.getAttribute(6);
  }

  public void setVsresults(VsScanResultTblT vsresults) throws SQLException
  {
    _struct.setAttribute(6, vsresults);
  }

  public OcsCollabIdTblT getReminders() throws SQLException
  {
    return (OcsCollabIdTblT) _struct.getAttribute(7);
  }

  public void setReminders(OcsCollabIdTblT reminders) throws SQLException
  {
    _struct.setAttribute(7, reminders);
  }

  public OcsCollabIdTblT getSubscriptions() throws SQLException
  {
    return (OcsCollabIdTblT) _struct.getAttribute(8);
  }

  public void setSubscriptions(OcsCollabIdTblT subscriptions) throws SQLException
  {
    _struct.setAttribute(8, subscriptions);
  }

}
