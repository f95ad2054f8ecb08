/*
 * Wraps a database REF to an OCS_Q_OP_LIKE_T object. The shared factory wraps each fetched REF in
 * a new instance, and toDatum returns that REF as it is. getValue and setValue use the REF to load
 * or overwrite the referenced object through the OcsQOpLikeT mapping.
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

/**
 * OcsQOpLikeTRef, ******* REF type ******* 
 * Matches object type OCS_Q_OP_LIKE_T in the database.
 */
public class OcsQOpLikeTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_OP_LIKE_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;   
	
  REF _ref;

  private static final OcsQOpLikeTRef _OcsQOpLikeTRefFactory = new OcsQOpLikeTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpLikeTRefFactory; }
  
  /* constructor */
  public OcsQOpLikeTRef()
  { }

  public Datum toDatum(Connection c) throws SQLException
  {  return _ref; }
  
  /**
   * Returns null for null input. Otherwise the datum must be a REF, or the cast throws
   * ClassCastException.
   */
  public ORAData  create(Datum d, int sqlType) throws SQLException
  { if (d == null) 
      return null;
    OcsQOpLikeTRef r = new OcsQOpLikeTRef();
    r._ref = (REF) d;
    return r;
      }
  
  public static  OcsQOpLikeTRef cast(ORAData o) throws SQLException
  { if (o == null) return null;
    // Converts o with toDatum(null) and passes the result through this factory. Any exception
    // turns into an SQLException naming o's class.
    try
    {  return (OcsQOpLikeTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
   catch (Exception exn)
    {   throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpLikeTRef: "+exn.toString());
        }
    }
  
  public OcsQOpLikeT getValue() throws SQLException
  { return (OcsQOpLikeT) OcsQOpLikeT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);  }

  public void setValue(OcsQOpLikeT c) throws SQLException
  {  _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
      }
}
