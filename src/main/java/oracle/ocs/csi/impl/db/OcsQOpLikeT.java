/*
 * Maps the four-attribute database object OCS_Q_OP_LIKE_T to a Java OcsQExprT subclass backed by
 * one MutableStruct. A static block sets an OcsQExprT factory for each of the three object slots
 * and registers a shared instance. The driver uses that instance to wrap fetched STRUCTs, and
 * toDatum converts back under the type name. Slots 1, 2 and 3 hold the left value, right value and
 * escape character, and the escape character is itself an expression object, not a string.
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
 * ORACLE OcsQOpLikeT.
 * Matches object type OCS_Q_OP_LIKE_T in the database.
 */
public class OcsQOpLikeT extends oracle.ocs.csi.impl.db.OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_OP_LIKE_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;    

  /**
   * JDBC type codes: VARCHAR for slot 0 and STRUCT for slots 1, 2 and 3.
   */
  protected static int[] _sqlType =  { 12,2002,2002,2002 }; 
  protected static ORADataFactory[] _factory = new ORADataFactory[4];
  protected static final OcsQOpLikeT _OcsQOpLikeTFactory; 
   
  static
  {
    // Slot 0 keeps a null factory. Slots 1 to 3 all decode nested objects with the same OcsQExprT
    // factory.
    _factory[1] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _factory[2] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _factory[3] = oracle.ocs.csi.impl.db.OcsQExprT.getORADataFactory();
    _OcsQOpLikeTFactory = new OcsQOpLikeT();
    // Registers the shared instance in the inherited _map under its SQL type name.
    OcsQOpLikeT._map.put("OCS_Q_OP_LIKE_T", _OcsQOpLikeTFactory);
  }

  public static ORADataFactory getORADataFactory()
  { return _OcsQOpLikeTFactory; }

  /* constructor */
  public OcsQOpLikeT()
  {   super();
      // Starts with an empty four-slot struct so that the setters and toDatum have storage.
      _init_struct(true);
      }
    
  public OcsQOpLikeT(String alias,
                oracle.ocs.csi.impl.db.OcsQExprT lValue,
                oracle.ocs.csi.impl.db.OcsQExprT rValue,
                oracle.ocs.csi.impl.db.OcsQExprT escapeChar
                ) throws SQLException
  {  super();
     // The struct is built first because each of the three setters below writes into it.
     _init_struct(true);
     setAlias(alias);
     setLValue(lValue);
     setRValue(rValue);
     // The escape expression is stored in slot 3 and may be any OcsQExprT.
     setEscapeChar(escapeChar);
     }
  
  protected void _init_struct(boolean init)
  {  if (init)
       _struct = new MutableStruct(new Object[4], _sqlType, _factory);
     }
  
  public Datum toDatum(Connection c) throws SQLException
  {   return _struct.toDatum(c, _SQL_NAME);
      }
  
    
  public ORAData create(Datum d, int sqlType) throws SQLException
  {   return create(null, d, sqlType);
      }

  /**
   * A null datum yields null. Otherwise a new instance has its empty struct replaced by one
   * wrapping the datum, and a datum that is not a STRUCT throws ClassCastException.
   */
  protected ORAData create(OcsQOpLikeT d, Datum datum, int sqlType) throws SQLException
  { if (datum == null)
     return null;
    if (d == null)
      d = new OcsQOpLikeT(); 
    d._struct = new MutableStruct((oracle.sql.STRUCT) datum, _sqlType, _factory);
    return d;
      }

  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  {  return create(null, d, sqlType);  }

  /* accessor methods */
  public oracle.ocs.csi.impl.db.OcsQExprT getLValue() throws SQLException
  { return (oracle.ocs.csi.impl.db.OcsQExprT)_struct.getAttribute(1); }

  public void setLValue(oracle.ocs.csi.impl.db.OcsQExprT  LValue) throws SQLException
  {  _struct.setAttribute(1, LValue); }

  public oracle.ocs.csi.impl.db.OcsQExprT getRValue() throws SQLException
  { return (oracle.ocs.csi.impl.db.OcsQExprT)_struct.getAttribute(2); }

  public void setRValue(oracle.ocs.csi.impl.db.OcsQExprT RValue) throws SQLException
  { _struct.setAttribute(2, RValue); }

  /**
   * Slot 3 is cast to OcsQExprT, so an object there of another class throws ClassCastException.
   */
  public oracle.ocs.csi.impl.db.OcsQExprT getEscapeChar() throws SQLException
  { return (oracle.ocs.csi.impl.db.OcsQExprT)_struct.getAttribute(3); }

  public void setEscapeChar(oracle.ocs.csi.impl.db.OcsQExprT escapeChar) throws SQLException
  { _struct.setAttribute(3, escapeChar); }

}
