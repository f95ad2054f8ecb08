/*
 * Wraps a database REF to an OCS_Q_OP_IS_NULL_T object. The shared factory creates one wrapper per
 * fetched REF, and toDatum passes the REF back unchanged. getValue and setValue go through the REF
 * to read or replace the referenced object using the OcsQOpIsNullT mapping.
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
 * OcsQOpIsNullTRef, ******* REF type ******* 
 * Matches object type OCS_Q_OP_IS_NULL_T in the database.
 */
public class OcsQOpIsNullTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_OP_IS_NULL_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;   
	
  REF _ref;

  private static final OcsQOpIsNullTRef _OcsQOpIsNullTRefFactory = new OcsQOpIsNullTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpIsNullTRefFactory; }
  
  /* constructor */
  public OcsQOpIsNullTRef()
  { }

  public Datum toDatum(Connection c) throws SQLException
  {  return _ref; }
  
  /**
   * Null gives null. Any other datum is cast to REF and wrapped in a new instance, so non-REF
   * input throws ClassCastException.
   */
  public ORAData  create(Datum d, int sqlType) throws SQLException
  { if (d == null) 
      return null;
    OcsQOpIsNullTRef r = new OcsQOpIsNullTRef();
    r._ref = (REF) d;
    return r;
      }
  
  public static  OcsQOpIsNullTRef cast(ORAData o) throws SQLException
  { if (o == null) return null;
    // Feeds o's datum, taken with no connection, to this factory. Every failure is rethrown as
    // SQLException naming o's class.
    try
    {  return (OcsQOpIsNullTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
   catch (Exception exn)
    {   throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpIsNullTRef: "+exn.toString());
        }
    }
  
  public OcsQOpIsNullT getValue() throws SQLException
  { return (OcsQOpIsNullT) OcsQOpIsNullT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);  }

  public void setValue(OcsQOpIsNullT c) throws SQLException
  {  _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
      }
}
