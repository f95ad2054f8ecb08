/*
 * Maps the one-attribute object type OCS_C_T to and from a MutableStruct. The shared factory
 * instance turns fetched STRUCT datums into new OcsCT objects. toDatum binds an instance back
 * under the unqualified type name.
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

/**
 * Maps OCS_C_T, the element type of OCS_C_TBL_T. Its attributes are not used from Java; the one
 * slot is a VARCHAR placeholder, as in the other root types.
 */
public class OcsCT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_C_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * Must be assigned before _OcsCTFactory below. Static fields initialize in textual order, and
   * constructing that instance runs _init_struct, which reads this array and _factory.
   */
  protected static int[] _sqlType = { 12 };
  protected static ORADataFactory[] _factory = new ORADataFactory[1];
  protected static final OcsCT _OcsCTFactory = new OcsCT();

  public static ORADataFactory getORADataFactory()
  { return _OcsCTFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[1], _sqlType, _factory); }

  public OcsCT()
  { _init_struct(true); }

  public Datum toDatum(Connection c) throws SQLException
  { return _struct.toDatum(c, _SQL_NAME); }

  public ORAData create(Datum d, int sqlType) throws SQLException
  { return create(null, d, sqlType); }

  /**
   * With a target object the struct is refilled in place, and with null a new OcsCT is made. A
   * null datum yields null either way.
   */
  protected ORAData create(OcsCT o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OcsCT();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
}
