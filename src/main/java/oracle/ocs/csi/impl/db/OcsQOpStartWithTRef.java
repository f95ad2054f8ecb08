/*
 * Wraps a REF that points to an OCS_Q_OP_START_WITH_T object for use through the ORAData
 * interfaces. The shared factory wraps each fetched REF in a new instance. getValue dereferences
 * it into an OcsQOpStartWithT and setValue writes one back, each going through the REF's own
 * connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OcsQOpStartWithTRef implements ORAData, ORADataFactory
{
  public final static String _SQL_BASETYPE = "OCS_Q_OP_START_WITH_T";
  public final static int _SQL_TYPECODE = OracleTypes.REF;

  /**
   * Unset, and so null, after the no-arg constructor; getValue and setValue then throw
   * NullPointerException.
   */
  REF _ref;
  
  private final static OcsQOpStartWithTRef _OcsQOpStartWithTRefFactory = new OcsQOpStartWithTRef();
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpStartWithTRefFactory; }
  
  /* constructor */
  public OcsQOpStartWithTRef()
  {
  }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // The REF is returned as is; the connection goes unused.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    // A null datum yields null; a datum that is not a REF throws ClassCastException.
    if (d == null) return null;
    OcsQOpStartWithTRef r = new OcsQOpStartWithTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsQOpStartWithTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Uses o.toDatum(null), so o must not need a connection to convert; any exception is turned
    // into SQLException with o's class name.
    try { return (OcsQOpStartWithTRef) getORADataFactory().create(o.toDatum(null),
       OracleTypes.REF); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+
                             " to OcsQOpStartWithTRef: "+exn.toString());
    }
  }

  public oracle.ocs.csi.impl.db.OcsQOpStartWithT getValue() throws SQLException
  {
    // Fetches the target STRUCT and decodes it with the OcsQOpStartWithT factory; the REF type
    // code passed is not used by create.
    return (oracle.ocs.csi.impl.db.OcsQOpStartWithT) oracle.ocs.csi.impl.db.OcsQOpStartWithT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsQOpStartWithT c) throws SQLException
  {
    // Requires a non-null c, which is packed with the REF's connection and stored through the REF.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
