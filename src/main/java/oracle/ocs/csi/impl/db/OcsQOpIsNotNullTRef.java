/*
 * Wraps a database REF to an OCS_Q_OP_IS_NOT_NULL_T object. The shared factory builds a wrapper
 * for each fetched REF, and toDatum returns that REF unchanged. getValue fetches the referenced
 * STRUCT and decodes it with the OcsQOpIsNotNullT factory, while setValue writes a new object in
 * its place.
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
 * OcsQOpIsNotNullTRef, ******* REF type ******* 
 * Matches object type OCS_Q_OP_IS_NOT_NULL_T in the database.
 */
public class OcsQOpIsNotNullTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_OP_IS_NOT_NULL_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;   
	
  REF _ref;

  private static final OcsQOpIsNotNullTRef _OcsQOpIsNotNullTRefFactory = new OcsQOpIsNotNullTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpIsNotNullTRefFactory; }
  
  /* constructor */
  public OcsQOpIsNotNullTRef()
  { }

  public Datum toDatum(Connection c) throws SQLException
  {  return _ref; }
  
  /**
   * Null maps to null. Any other datum is cast to REF, which throws ClassCastException for other
   * classes. Each call returns a fresh wrapper rather than the factory.
   */
  public ORAData  create(Datum d, int sqlType) throws SQLException
  { if (d == null) 
      return null;
    OcsQOpIsNotNullTRef r = new OcsQOpIsNotNullTRef();
    r._ref = (REF) d;
    return r;
      }
  
  public static  OcsQOpIsNotNullTRef cast(ORAData o) throws SQLException
  { if (o == null) return null;
    // Any exception from toDatum(null) or create becomes an SQLException carrying the source class
    // name.
    try
    {  return (OcsQOpIsNotNullTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
   catch (Exception exn)
    {   throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpIsNotNullTRef: "+exn.toString());
        }
    }
  
  /**
   * Reads through the REF, so _ref must be non-null; this holds only for wrappers made by create.
   */
  public OcsQOpIsNotNullT getValue() throws SQLException
  { return (OcsQOpIsNotNullT) OcsQOpIsNotNullT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);  }

  public void setValue(OcsQOpIsNotNullT c) throws SQLException
  {  _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
      }
}
