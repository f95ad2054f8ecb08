/*
 * Maps the two-attribute database object OCS_Q_OP_IS_NULL_T to a Java OcsQExprT subclass holding
 * its values in one MutableStruct. A static block registers a shared factory that wraps fetched
 * STRUCTs, and toDatum converts the struct back under the type name. Slot 1 holds the single
 * operand expression, accessed through getValue and setValue.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * ORACLE OcsQOpIsNullT.
 * Matches object type OCS_Q_OP_IS_NULL_T in the database.
 */
public class OcsQOpIsNullT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_OP_IS_NULL_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;    

  /**
   * JDBC type codes: VARCHAR for slot 0 and STRUCT for slot 1.
   */
  protected static int[] _sqlType =  { 12,2002 }; 
  protected static ORADataFactory[] _factory = new ORADataFactory[2];
  protected static final OcsQOpIsNullT _OcsQOpIsNullTFactory; 
   
  static
  {
    // Slot 0 has no factory. Slot 1 decodes nested objects through the OcsQExprT factory.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _OcsQOpIsNullTFactory = new OcsQOpIsNullT();
    // Registers the shared instance in the inherited _map under its SQL type name.
    OcsQOpIsNullT._map.put("OCS_Q_OP_IS_NULL_T", _OcsQOpIsNullTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpIsNullTFactory; }

  /* constructor */
  public OcsQOpIsNullT()
  {   super();
      _init_struct(true);
      }
    
  public OcsQOpIsNullT(String alias,
                oracle.ocs.csi.impl.db.OcsQExprT lValue
                ) throws SQLException
  {  super();
     // The struct must exist before setValue writes the operand into slot 1.
     _init_struct(true);
     setAlias(alias);
     setValue(lValue);
     }
  
  protected void _init_struct(boolean init)
  {  if (init)
       _struct = new MutableStruct(new Object[2], _sqlType, _factory);
     }
  
  public Datum toDatum(Connection c) throws SQLException
  {   return _struct.toDatum(c, _SQL_NAME);
      }
  
    
  public ORAData create(Datum d, int sqlType) throws SQLException
  {   return create(null, d, sqlType);
      }

  /**
   * Returns null when the datum is null. Otherwise a fresh instance has its empty struct swapped
   * for one wrapping the datum, and a non-STRUCT datum throws ClassCastException.
   */
  protected ORAData create(OcsQOpIsNullT d, Datum datum, int sqlType) throws SQLException
  { if (datum == null)
     return null;
    if (d == null)
      d = new OcsQOpIsNullT(); 
    d._struct = new MutableStruct((oracle.sql.STRUCT) datum, _sqlType, _factory);
    return d;
      }

  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {  return create(null, d, sqlType);  }

  /* accessor methods */
  public oracle.ocs.csi.impl.db.OcsQExprT getValue() throws SQLException
  { return (oracle.ocs.csi.impl.db.OcsQExprT)_struct.getAttribute(1); }

  public void setValue(oracle.ocs.csi.impl.db.OcsQExprT  Value) throws SQLException
  {  _struct.setAttribute(1, Value); }
}
