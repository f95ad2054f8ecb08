/*
 * Wraps a database REF that points at an OCS_Q_OP_IN_T object. The shared factory turns a fetched
 * REF datum into a new wrapper, and toDatum hands that same REF back. getValue and setValue read
 * or overwrite the referenced object through the OcsQOpInT struct mapping.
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
 * OcsQOpInTRef, ******* REF type *******
 * Matches object type OCS_Q_OP_IN_T in the database.
 */
public class OcsQOpInTRef implements ORAData, ORADataFactory
{
  public static final String _SQL_BASETYPE = "OCS_Q_OP_IN_T";
  public static final int _SQL_TYPECODE = OracleTypes.REF;   
	
  REF _ref;

  private static final OcsQOpInTRef _OcsQOpInTRefFactory = new OcsQOpInTRef();

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpInTRefFactory; }
  
  /* constructor */
  public OcsQOpInTRef()
  { }

  public Datum toDatum(Connection c) throws SQLException
  {  return _ref; }
  
  /**
   * Null yields null. Any other datum must be a REF, or the cast throws ClassCastException. The
   * shared factory instance never holds a REF itself.
   */
  public ORAData  create(Datum d, int sqlType) throws SQLException
  { if (d == null) 
      return null;
    OcsQOpInTRef r = new OcsQOpInTRef();
    r._ref = (REF) d;
    return r;
      }
  
  public static  OcsQOpInTRef cast(ORAData o) throws SQLException
  { if (o == null) return null;
    // Converts o with toDatum(null) and passes the result through this factory. Any failure is
    // rethrown as SQLException naming o's class.
    try
    {  return (OcsQOpInTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
   catch (Exception exn)
    {   throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsQOpInTRef: "+exn.toString());
        }
    }
  
  public OcsQOpInT getValue() throws SQLException
  { return (OcsQOpInT) OcsQOpInT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);  }

  public void setValue(OcsQOpInT c) throws SQLException
  {  _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
      }
  
  }
