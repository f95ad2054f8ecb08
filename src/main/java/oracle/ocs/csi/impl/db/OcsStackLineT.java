/*
 * Maps the six-attribute database object type OCS_STACK_LINE_T to Java and back, for use as a
 * driver ORAData value and as its own ORADataFactory. A MutableStruct holds one slot per
 * attribute, and the typed getters and setters read and write those slots by position. The static
 * _sqlType and _factory arrays describe the slots and are shared by every instance. create turns a
 * STRUCT read from the database into an instance, and toDatum turns an instance back into a datum
 * for a given connection.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsStackLineT implements ORAData, ORADataFactory {

  public static final String _SQL_NAME = "OCS_STACK_LINE_T";

  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * JDBC type codes for each slot, in attribute order: slot 0 is INTEGER (4) and slots 1 to 5 are
   * VARCHAR (12). Its length must match the six slots allocated in _init_struct and the size of
   * _factory.
   */
  private static int[] _sqlType =  { 4,12,12,12,12,12 };

  /**
   * Every entry stays null because no attribute is a nested object or collection, so the struct
   * needs no per-slot factory.
   */
  private static ORADataFactory[] _factory = new ORADataFactory[6];

  /**
   * Shared instance that getORADataFactory hands out; it exists only so callers have an object to
   * call create on.
   */
  protected static final OcsStackLineT _OcsStackLineTFactory =
    new OcsStackLineT();
  
  public static ORADataFactory getORADataFactory() {
    return _OcsStackLineTFactory;
  }

  protected void _init_struct(boolean init) {
    if (init)
      _struct = new MutableStruct(new Object[6], _sqlType, _factory);
  }

  public OcsStackLineT() {
    _init_struct(true);
  }

  /**
   * Fills the slots in attribute order. A null argument just stores null in its slot, which maps
   * to SQL NULL.
   */
  public OcsStackLineT(Integer lineNumber, CHAR handle, CHAR type,
                       CHAR longName, CHAR owner, CHAR name)
    throws SQLException {
    _init_struct(true);
    setLineNumber(lineNumber);
    setHandle(handle);
    setType(type);
    setLongName(longName);
    setOwner(owner);
    setName(name);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c, _SQL_NAME);
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    return create(null, d, sqlType);
  }

  /**
   * A null datum yields null, so SQL NULL becomes Java null. Otherwise o is reused if it was
   * given, and its old struct is replaced by one that wraps d.
   */
  protected ORAData create(OcsStackLineT o, Datum d, int sqlType)
    throws SQLException {
    if (d == null) return null;
    if (o == null) o = new OcsStackLineT();
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
      return o;
  }

  /**
   * Slot 0 is read with getAttribute, which gives a plain Java Integer. The CHAR slots below use
   * getOracleAttribute, which keeps the Oracle datum form.
   */
  public Integer getLineNumber() throws SQLException {
    return (Integer)_struct.getAttribute(0);
  }

  public void setLineNumber(Integer lineNumber) throws SQLException {
    _struct.setAttribute(0, lineNumber);
  }

  public CHAR getHandle() throws SQLException {
    return (CHAR) _struct.getOracleAttribute(1);
  }

  public void setHandle(CHAR handle) throws SQLException {
    _struct.setOracleAttribute(1, handle);
  }

  public CHAR getType() throws SQLException {
    return (CHAR) _struct.getOracleAttribute(2);
  }

  public void setType(CHAR type) throws SQLException {
    _struct.setOracleAttribute(2, type);
  }

  public CHAR getLongName() throws SQLException {
    return (CHAR) _struct.getOracleAttribute(3);
  }

  public void setLongName(CHAR longName) throws SQLException {
    _struct.setOracleAttribute(3, longName);
  }

  public CHAR getOwner() throws SQLException {
    return (CHAR) _struct.getOracleAttribute(4);
  }

  public void setOwner(CHAR owner) throws SQLException {
    _struct.setOracleAttribute(4, owner);
  }

  public CHAR getName() throws SQLException {
    return (CHAR) _struct.getOracleAttribute(5);
  }

  public void setName(CHAR name) throws SQLException {
    _struct.setOracleAttribute(5, name);
  }
}
