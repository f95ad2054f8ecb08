/*
 * Wraps a database REF to an OCS_Q_OP_NOT_T object. The shared factory creates a new wrapper for
 * each fetched REF, and toDatum returns it unchanged. getValue and setValue dereference it to load
 * or replace the object through the OcsQOpNotT mapping.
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
 * OcsQOpNotTRef, ******* REF type ******* 
 * Matches object type OCS_Q_OP_NOT_T in the database.
 */
public class OcsQOpNotTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_OP_NOT_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;   
	
  REF _ref;

  private static final OcsQOpNotTRef _OcsQOpNotTRefFactory = new OcsQOpNotTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpNotTRefFactory; }
  
  /* constructor */
  public OcsQOpNotTRef()
  { }

  public Datum toDatum(Connection c) throws SQLException
  {  return _ref; }
  
  /**
   * Null yields null. Any other datum is cast to REF, so other classes throw ClassCastException.
   */
  public ORAData  create(Datum d, int sqlType) throws SQLException
  { if (d == null) 
      return null;
    OcsQOpNotTRef r = new OcsQOpNotTRef();
    r._ref = (REF) d;
    return r;
      }
  
  public static  OcsQOpNotTRef cast(ORAData o) throws SQLException
  { if (o == null) return null;
    // Runs o's datum, taken without a connection, through this factory, and rethrows any failure
    // as SQLException naming o's class.
    try
    {  return (OcsQOpNotTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
   catch (Exception exn)
    {   throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpNotTRef: "+exn.toString());
        }
    }
  
  public OcsQOpNotT getValue() throws SQLException
  { return (OcsQOpNotT) OcsQOpNotT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);  }

  public void setValue(OcsQOpNotT c) throws SQLException
  {  _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
      }
}
