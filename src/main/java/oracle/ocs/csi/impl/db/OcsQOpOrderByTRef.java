/*
 * Wraps a REF that points to an OCS_Q_OP_ORDER_BY_T object so that it can be bound and fetched
 * through the ORAData interfaces. The shared factory wraps each fetched REF in a new instance.
 * getValue dereferences it into an OcsQOpOrderByT and setValue writes one back, both through the
 * REF's own connection.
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

public class OcsQOpOrderByTRef implements ORAData, ORADataFactory
{
  public final static String _SQL_BASETYPE = "OCS_Q_OP_ORDER_BY_T";
  public final static int _SQL_TYPECODE = OracleTypes.REF;

  /**
   * Null after the no-arg constructor; getValue and setValue then throw NullPointerException.
   */
  REF _ref;
  
  private final static OcsQOpOrderByTRef _OcsQOpOrderByTRefFactory = new OcsQOpOrderByTRef();
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpOrderByTRefFactory; }
  
  /* constructor */
  public OcsQOpOrderByTRef()
  {
  }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Hands back the REF itself; the connection is unused.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    // A null datum yields null; any datum that is not a REF fails with ClassCastException.
    if (d == null) return null;
    OcsQOpOrderByTRef r = new OcsQOpOrderByTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsQOpOrderByTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Needs o to yield its datum from toDatum(null); any exception, including a wrong datum type,
    // is rewrapped as SQLException.
    try { return (OcsQOpOrderByTRef) getORADataFactory().create(o.toDatum(null),
       OracleTypes.REF); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+
                             " to OcsQOpOrderByTRef: "+exn.toString());
    }
  }

  public oracle.ocs.csi.impl.db.OcsQOpOrderByT getValue() throws SQLException
  {
    // Reads the referenced STRUCT and decodes it with the OcsQOpOrderByT factory; the REF type
    // code is passed but not read.
    return (oracle.ocs.csi.impl.db.OcsQOpOrderByT) oracle.ocs.csi.impl.db.OcsQOpOrderByT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsQOpOrderByT c) throws SQLException
  {
    // c must be non-null; it is converted with the REF's connection before being stored through
    // the REF.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
