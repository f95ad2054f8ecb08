/*
 * Wraps a REF that points to an OCS_Q_OP_PRIOR_T object so it can travel through the ORAData
 * interfaces. The shared factory wraps each fetched REF in a new instance. getValue turns the
 * reference into an OcsQOpPriorT and setValue stores one through it, both using the REF's own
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

public class OcsQOpPriorTRef implements ORAData, ORADataFactory
{
  public final static String _SQL_BASETYPE = "OCS_Q_OP_PRIOR_T";
  public final static int _SQL_TYPECODE = OracleTypes.REF;

  /**
   * Null on an instance from the no-arg constructor, so dereferencing then throws
   * NullPointerException.
   */
  REF _ref;
  
  private final static OcsQOpPriorTRef _OcsQOpPriorTRefFactory = new OcsQOpPriorTRef();
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpPriorTRefFactory; }
  
  /* constructor */
  public OcsQOpPriorTRef()
  {
  }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Returns the REF unchanged; c is ignored.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    // SQL NULL gives null; a datum that is not a REF raises ClassCastException.
    if (d == null) return null;
    OcsQOpPriorTRef r = new OcsQOpPriorTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsQOpPriorTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Obtains o's datum with a null connection; any exception during conversion becomes
    // SQLException naming o's class.
    try { return (OcsQOpPriorTRef) getORADataFactory().create(o.toDatum(null),
       OracleTypes.REF); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+
                             " to OcsQOpPriorTRef: "+exn.toString());
    }
  }

  public oracle.ocs.csi.impl.db.OcsQOpPriorT getValue() throws SQLException
  {
    // Loads the referenced STRUCT and decodes it through the OcsQOpPriorT factory, which ignores
    // the type code argument.
    return (oracle.ocs.csi.impl.db.OcsQOpPriorT) oracle.ocs.csi.impl.db.OcsQOpPriorT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsQOpPriorT c) throws SQLException
  {
    // Fails with NullPointerException if c is null; otherwise it packs c with the REF's connection
    // and writes it through the REF.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
