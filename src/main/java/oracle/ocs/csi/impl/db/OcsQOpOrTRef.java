/*
 * Wraps a REF that points to an OCS_Q_OP_OR_T object so that it can pass through the ORAData
 * interfaces, and dereferences it into an OcsQOpOrT on demand. The shared factory builds a new
 * wrapper around each fetched REF. getValue and setValue read and write the referenced object
 * through the REF's own connection.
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

public class OcsQOpOrTRef implements ORAData, ORADataFactory
{
  public final static String _SQL_BASETYPE = "OCS_Q_OP_OR_T";
  public final static int _SQL_TYPECODE = OracleTypes.REF;

  /**
   * Stays null on an instance made by the no-arg constructor, so getValue and setValue then throw
   * NullPointerException.
   */
  REF _ref;
  
  private final static OcsQOpOrTRef _OcsQOpOrTRefFactory = new OcsQOpOrTRef();
  
  public static ORADataFactory getORADataFactory() { return _OcsQOpOrTRefFactory; }
  
  /* constructor */
  public OcsQOpOrTRef()
  {
  }
  
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Returns the wrapped REF unchanged; c is not used.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { 
    // A SQL NULL yields null; a non-REF datum fails with ClassCastException.
    if (d == null) return null;
    OcsQOpOrTRef r = new OcsQOpOrTRef();
    r._ref = (REF) d;
    return r;
  }

  public static OcsQOpOrTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Calls o.toDatum(null), so o must be able to produce its datum without a connection; any
    // failure is rethrown as SQLException naming o's class.
    try { return (OcsQOpOrTRef) getORADataFactory().create(o.toDatum(null),
       OracleTypes.REF); }
    catch (Exception exn)
    {
      throw new SQLException("Unable to convert "+o.getClass().getName()+
                             " to OcsQOpOrTRef: "+exn.toString());
    }
  }

  public oracle.ocs.csi.impl.db.OcsQOpOrT getValue() throws SQLException
  {
    // Fetches the referenced STRUCT and decodes it with the OcsQOpOrT factory, which ignores the
    // REF type code passed here.
    return (oracle.ocs.csi.impl.db.OcsQOpOrT) oracle.ocs.csi.impl.db.OcsQOpOrT.getORADataFactory().create(
      _ref.getSTRUCT(), OracleTypes.REF);
  }

  public void setValue(oracle.ocs.csi.impl.db.OcsQOpOrT c) throws SQLException
  {
    // c must not be null; it is packed with the REF's connection and then written through the REF.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
