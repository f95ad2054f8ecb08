/*
 * Maps the OCS_Q_NCHAR_T object type, a subtype of OcsQExprT, to Java as an alias plus one string
 * value in a two-slot MutableStruct. Its factory is registered in _map under the SQL name when the
 * class loads. Both _init_struct and create mark the value slot as NCHAR through reflection. With
 * a MutableStruct that lacks setNChar, the class still works and only prints a warning.
 */
package oracle.ocs.csi.impl.db;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsQNcharT extends OcsQExprT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_Q_NCHAR_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;
  
  protected static int[] _sqlType =
    { 12,1 };
  /**
   * Left all null: neither attribute is an object type, so no nested factory is needed.
   */
  protected static ORADataFactory[] _factory =
    new ORADataFactory[2];
  /**
   * Built in the field initializer, after _sqlType and _factory are set, because its constructor
   * reads both.
   */
  protected static final OcsQNcharT _OcsQNcharTFactory = new OcsQNcharT();
  
  static
  {
    _map.put(_SQL_NAME, _OcsQNcharTFactory);
  }
  
  public static ORADataFactory getORADataFactory()
  { return _OcsQNcharTFactory; }
  /* constructors */
  protected void _init_struct(boolean init)
    { if (init) _struct = new MutableStruct(new Object[2], _sqlType, _factory); 
    try {
	    // Looked up by name on every call. A missing method throws NoSuchMethodException, which is
	    // caught below, and the value slot then gets no NCHAR marking.
	    Method setNChar = MutableStruct.class.getMethod("setNChar",new Class[]{ int.class });
	    setNChar.invoke(_struct,new Object[]{new Integer(1)}); // mark attribute 1 as NCHAR, if the driver supports it
    }catch(Exception ex) {
	    System.err.println("Oracle JDBC 11 is recommended to NCHAR properly");
    }
    }

  public OcsQNcharT()
  { super(); _init_struct(true); }
  public OcsQNcharT(String alias, String value) throws SQLException
  { super(); _init_struct(true); setAlias(alias); setValue(value); }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  protected ORAData create(OcsQNcharT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQNcharT();
    // This struct replaces the one marked in the constructor, so the NCHAR marking must be applied
    // again.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    try {
	    Method setNChar = MutableStruct.class.getMethod("setNChar",new Class[]{ int.class });
	    setNChar.invoke(o._struct,new Object[]{new Integer(1)}); // mark attribute 1 as NCHAR, if the driver supports it
    }catch(Exception ex) {
	    System.err.println("Oracle JDBC 11 is recommended to NCHAR properly");
    }
    return o;
  }
  protected ORAData createExact(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }
  
  /* accessor methods */
  public String getValue() throws SQLException
  { return (String) _struct.getAttribute(1); }
  
  public void setValue(String value) throws SQLException
  { _struct.setAttribute(1, value); }
  
}
