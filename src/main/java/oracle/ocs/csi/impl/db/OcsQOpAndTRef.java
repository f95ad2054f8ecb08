/*
 * Holds a database reference to an OCS_Q_OP_AND_T object and converts between it and the
 * OcsQOpAndT wrapper. create and cast wrap a REF, getValue reads the referenced struct into an
 * OcsQOpAndT, and setValue writes one back through the same reference.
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

public class OcsQOpAndTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE= "OCS_Q_OP_AND_T";
  public static final int    _SQL_TYPECODE= OracleTypes.REF;
  
  /**
   * Set only by create. The factory instance leaves it null, so getValue and setValue need an
   * instance obtained from create or cast.
   */
  REF _ref;

  private static final OcsQOpAndTRef _OcsQOpAndTRefFactory = new OcsQOpAndTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpAndTRefFactory; }

  public Datum toDatum(Connection c) throws SQLException
  {
    return _ref;    
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    
    OcsQOpAndTRef r = new OcsQOpAndTRef();
    r._ref = (REF) d;
    
    return r;    
  }

  public static OcsQOpAndTRef cast(ORAData o) throws SQLException
  {
    if (o == null) return null;
    // Any failure here, such as a datum that is not a REF, is rethrown as SQLException naming the
    // source class.
    try
    { return (OcsQOpAndTRef) getORADataFactory().create(o.toDatum(null), _SQL_TYPECODE); }
    catch (Exception exn)
    { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpAndTRef: "+exn.toString()); }    
  }
  
  public OcsQOpAndT getValue() throws SQLException
  {
    return (OcsQOpAndT) OcsQOpAndT.getORADataFactory().create(
 _ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OcsQOpAndT c) throws SQLException
  { _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection())); }
}
