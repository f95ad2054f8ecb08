/*
 * Maps the object type OCS_TRANSLATED_STRING_T as a subclass of OcsStringT. It has two slots, a
 * string held by the inherited dummy setter and an eid byte array. A static block registers the
 * shared factory instance under the SQL type name in the inherited _map. The create overloads and
 * createExact all build this exact class from a STRUCT, and toDatum writes it back under its own
 * type name.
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

public class OcsTranslatedStringT extends OcsStringT
  implements ORAData, ORADataFactory {

  public static final String _SQL_NAME = "OCS_TRANSLATED_STRING_T";

  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Slot 0 is CHAR (1) and slot 1 is BINARY (-2), which is why getEid and setEid work with a raw
   * byte[].
   */
  protected static int[] _sqlType =  { 1,-2 };

  protected static ORADataFactory[] _factory = new ORADataFactory[2];

  protected static final OcsTranslatedStringT _OcsTranslatedStringTFactory =
    new OcsTranslatedStringT();

  /**
   * Runs after _OcsTranslatedStringTFactory is initialized because it comes later in the source,
   * so the map gets a non-null factory for the type name.
   */
  static 
  {
    _map.put("OCS_TRANSLATED_STRING_T", 
      _OcsTranslatedStringTFactory);
  }
  
  public static ORADataFactory getORADataFactory() {
    return _OcsTranslatedStringTFactory;
  }

  /**
   * Overrides the parent's slot setup so the struct has exactly the two slots described by this
   * class's arrays.
   */
  protected void _init_struct(boolean init) {
    if (init)
      _struct = new MutableStruct(new Object[2], _sqlType, _factory);
  }

  public OcsTranslatedStringT() {
    _init_struct(true);
  }

  /**
   * setDummy comes from OcsStringT, and setEid fills slot 1.
   */
  public OcsTranslatedStringT(String dummy, byte[] eid)
    throws SQLException {
    _init_struct(true);
    setDummy(dummy);
    setEid(eid);
  }

  /* ORAData interface */
  @Override
  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c, _SQL_NAME);
  }

  /* ORADataFactory interface */
  @Override
  public ORAData create(Datum d, int sqlType) throws SQLException {
    return create(null, d, sqlType);
  }

  protected ORAData create(OcsTranslatedStringT o, Datum d, int sqlType)
    throws SQLException {
    // A null datum gives null; otherwise o is reused when given, or a new instance is made, and
    // its struct is replaced by one wrapping d.
    if (d == null) return null;
    if (o == null) o = new OcsTranslatedStringT();
      o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
      return o;
  }
  
  /**
   * Overridden so that building the exact type makes an OcsTranslatedStringT instead of the parent
   * type.
   */
  @Override
  protected ORAData createExact(Datum d, int sqlType) throws SQLException 
  {
    return create(null, d, sqlType); 
  }
  
  public byte[] getEid() throws SQLException {
    return (byte[])_struct.getAttribute(1);
  }

  public void setEid(byte[] eid) throws SQLException {
    _struct.setAttribute(1, eid);
  }
}
