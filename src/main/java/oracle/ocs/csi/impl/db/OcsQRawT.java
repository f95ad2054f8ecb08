/*
 * Maps the OCS_Q_RAW_T object type, a two-attribute struct of a VARCHAR and a RAW byte value, onto
 * a subclass of OcsQExprT. The fields are held in a MutableStruct, which the constructors build
 * empty and create builds around a fetched STRUCT. toDatum turns it back into a STRUCT named
 * OCS_Q_RAW_T for binding. Loading the class registers its factory in the inherited _map.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQRawT extends OcsQExprT implements ORAData, ORADataFactory
{
  // constant for Oracle SQL type
  public static final String _SQL_NAME          = "OCS_Q_RAW_T";
  public static final int    _SQL_TYPECODE      = OracleTypes.STRUCT;

  /**
   * Attribute SQL types by position: index 0 is the VARCHAR slot and index 1 holds the RAW value
   * used by getValue and setValue.
   */
  protected static int[]              _sqlType = 
  { OracleTypes.VARCHAR, OracleTypes.RAW };
  protected static ORADataFactory[]   _factory = new ORADataFactory[2];
  /**
   * Must be declared after _sqlType and _factory, because its constructor calls _init_struct,
   * which reads both arrays.
   */
  protected static final OcsQRawT _OcsQRawTFactory = new OcsQRawT();
  
  /**
   * Static initializers run in textual order, so the factory field above is already set here.
   * Moving this block earlier would put null into the map.
   */
  static 
  {
    // register this type's factory under its SQL type name
    _map.put(_SQL_NAME, _OcsQRawTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQRawTFactory; }
  
  // constructors
  protected void _init_struct(boolean init) { if(init) _struct = 
    new MutableStruct(new Object[2], _sqlType, _factory); }
  public OcsQRawT()
  { _init_struct(true); }
  /**
   * Sets the alias through the inherited setAlias, then stores the bytes at attribute 1.
   */
  public OcsQRawT(String alias, byte[] value) throws SQLException
  { _init_struct(true); setAlias(alias); setValue(value); }
  
  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * A null datum returns null. Without a target a new instance is made, and its empty struct is
   * then replaced by one wrapping the given STRUCT. A datum of another kind fails the cast.
   */
  protected ORAData create(OcsQRawT o, Datum d, int sqlType) 
    throws SQLException
  { 
    if (d == null) return null;
    if (o == null) o = new OcsQRawT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o; 
  }
  
  @Override
  protected ORAData createExact(Datum d,int sqlType) throws SQLException 
  { return create(null, d, sqlType); }
  
  // accessor methods
  public byte[] getValue() throws SQLException
  { return (byte[]) _struct.getAttribute(1); }

  public void setValue(byte[] value) throws SQLException
  { _struct.setAttribute(1, value); }
}
