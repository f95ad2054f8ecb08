package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * Java view of OCS_Q_OP_CHANGESTATUS_T. Slot 0 is a VARCHAR (java.sql.Types 12). Slot 1 is an
 * OcsQExprT STRUCT and slot 2 an OcsQNodeT STRUCT (both 2002).
 */
public class OcsQOpChangeStatusT extends OcsQExprT implements ORAData, ORADataFactory
{
  /**
   * The name of the datatype as known to the database.
   */
  public static final String _SQL_NAME = "OCS_Q_OP_CHANGESTATUS_T";

  /**
   * The type code for this datatype as known to the database.
   */
  public static final int    _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * An array of <code>int</code>.
   * Each integer represents the type code of a corresponding
   * attribute in this type.
   */
  protected static int[]                _sqlType    = { 12, 2002, 2002 };

  /**
   * An array of <code>ORADataFactory</code>.  Each element of this array
   * is either the factory of a type that this class depends on, or the
   * value null (representing a SQL built-in type).
   */
  protected static ORADataFactory[]     _factory    = new ORADataFactory[3];

  /**
   * A static instance of this class.  Its only purpose is to serve as
   * the <em>factory</em> that will be returned by the
   * {@link #getORADataFactory getORADataFactory()} method.
   */
  protected static final OcsQOpChangeStatusT _OcsQOpChangeStatusTFactory;

  /**
   * Returns the factory object for this class.  This method provides
   * a by-reference view of the factory of this type, for use in
   * the API methods that require an <code>ORADataFactory</code>
   * parameter.
   */
  public static ORADataFactory getORADataFactory()
  {
    return _OcsQOpChangeStatusTFactory;
  }
  /**
   * Runs once at class load. Unlike the operator types, slot 2 uses the OcsQNodeT factory, which
   * must match the cast in getCol. Slot 0 stays null for the built-in VARCHAR.
   */
  static
  {
    // Here we call factories for any non-built-in types that this
    // type depends on.
    _factory[1] = OcsQExprT.getORADataFactory();
    _factory[2] = OcsQNodeT.getORADataFactory();

    // The key below has no underscore between CHANGE and STATUS. It must match _SQL_NAME and the
    // database type name exactly.
    _OcsQOpChangeStatusTFactory = new OcsQOpChangeStatusT();

    // Register the factory that maps to this SQL type.
    _map.put("OCS_Q_OP_CHANGESTATUS_T",_OcsQOpChangeStatusTFactory);
  }

  /**
   * Creates an instance of the <code>MutableStruct</code> as necessary.
   *
   * @param init whether the struct should be created
   * (<code>true</code>), or left to the caller
   * (<code>false</code>).
   */
  protected void _init_struct(boolean init)
  {
    // The length 3 must match _sqlType and _factory. With init false, _struct is left untouched.
    if(init) _struct = new MutableStruct(new Object[3], _sqlType, _factory);
  }

  /**
   * Constructs a new <code>OcsQOpChangeStatusT</code> object
   * with an empty <code>_struct</code> field.
   */
  public OcsQOpChangeStatusT()
  {
    this._init_struct(true);
  }

  /**
   * Creates an <code>OcsQOpChangeStatusT</code> object initialized with values
   * of specified attributes.  In addition to the specified
   * attributes, this constructor also sets values for inherited
   * attributes specified by the corresponding supertype.
   *
   * @param _alias        the value for the <code>alias</code>
   *                        attribute
   * @param _bomid        the value for the <code>bomid</code>
   *                        attribute
   * @param _col        the value for the <code>col</code>
   *                        attribute
   */
  public OcsQOpChangeStatusT( String _alias, OcsQExprT _bomid, OcsQNodeT _col)
    throws SQLException
  {
    // The struct must exist before the setters write into it.
    this._init_struct(true);

    this.setAlias( _alias);
    this.setBomid( _bomid);
    this.setCol( _col);
  }

  public Datum toDatum(Connection c)
    throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  /**
   * A null datum gives null. sqlType is not read.
   */
  public ORAData create(Datum d, int sqlType)
    throws SQLException
  {
    return create(null, d, sqlType);
  }

  /**
   * o lets a caller refill an existing instance, replacing its _struct. When o is null, a fresh
   * one is built. d must be a STRUCT, or the cast throws ClassCastException.
   */
  protected ORAData create(OcsQOpChangeStatusT o, Datum d, int sqlType)
    throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsQOpChangeStatusT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  protected ORAData createExact(Datum d, int sqlType)
    throws SQLException
  {
    return create(null, d, sqlType);
  }

  public OcsQExprT  getBomid()
    throws SQLException
  {
    // Index 1 must line up with _sqlType[1] and _factory[1].
    return (OcsQExprT) _struct.getAttribute(1);
  }

  public void setBomid(OcsQExprT _Bomid)
    throws SQLException
  {
    _struct.setAttribute(1, _Bomid);
  }

  
  public OcsQNodeT  getCol()
    throws SQLException
  {
    // The cast relies on _factory[2] being the OcsQNodeT factory. Changing one without the other
    // breaks reads.
    return (OcsQNodeT) _struct.getAttribute(2);
  }

  public void setCol(OcsQNodeT _Col)
    throws SQLException
  {
    _struct.setAttribute(2, _Col);
  }

}
