/*
 * Maps the database object type SCHEMA_REGISTRY_INFO_T to a Java object whose thirteen attributes
 * live in one MutableStruct. Typed getters and setters read and write that struct at fixed
 * positions 0 to 12, casting each attribute to its Java type. toDatum turns the struct into a
 * database value for a connection, and create wraps a STRUCT read from the database in a new
 * instance. The shared static arrays give the struct its per-attribute type codes and factories,
 * so their order must match the accessor positions.
 */
package oracle.ocs.csi.impl.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class SchemaRegistryInfoT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SCHEMA_REGISTRY_INFO_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * One type code per attribute, in the same order as the accessor positions; reordering or
   * dropping an entry makes the struct convert attributes with the wrong types.
   */
  protected static int[] _sqlType =
  {
    12,
    2,
    12,
    4,
    4,
    91, 91 , 91 , 91 , 91 , 91 , 91 , 12
  };
  /**
   * One factory slot per attribute, sized to the thirteen attributes; no slot is assigned here, so
   * the struct gets no nested factory for any attribute.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[13];
  /**
   * Shared instance returned by getORADataFactory; create builds a separate object for each
   * result, so this instance's own struct is never handed out.
   */
  protected static final SchemaRegistryInfoT _SchemaRegistryInfoTFactory = new SchemaRegistryInfoT();

  public static ORADataFactory getORADataFactory()
  { return _SchemaRegistryInfoTFactory; }
  /* constructor */
  protected void _init_struct(boolean init)
  {
    // With false nothing is allocated and _struct keeps whatever value it already has.
    if (init) _struct = new MutableStruct(new Object[13], _sqlType, _factory);
  }
  public SchemaRegistryInfoT()
  {
    _init_struct(true);
  }
  /**
   * Fills the attributes through the setters in position order, so each value lands in the slot
   * its getter later reads.
   */
  public SchemaRegistryInfoT(String schemaName, BigDecimal schemaId, String versionId, Integer schemaType, Integer status, Timestamp creationTime, Timestamp activationreadyTime, Timestamp upgradereadyTime, Timestamp activationTime, Timestamp legacyTime, Timestamp deactivationTime, Timestamp deinstallTime, String description) throws SQLException
  {
    _init_struct(true);
    setSchemaName(schemaName);
    setSchemaId(schemaId);
    setVersionId(versionId);
    setSchemaType(schemaType);
    setStatus(status);
    setCreationTime(creationTime);
    setActivationreadyTime(activationreadyTime);
    setUpgradereadyTime(upgradereadyTime);
    setActivationTime(activationTime);
    setLegacyTime(legacyTime);
    setDeactivationTime(deactivationTime);
    setDeinstallTime(deinstallTime);
    setDescription(description);
  }
  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    // Converts the struct under the type name SCHEMA_REGISTRY_INFO_T using the given connection;
    // that name must match the database type.
    return _struct.toDatum(c, "SCHEMA_REGISTRY_INFO_T");
  }
  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // Delegates with no target object, so a fresh instance is always built; the sqlType argument
    // is not read by either overload.
    return create(null, d, sqlType);
  }
  protected ORAData create(SchemaRegistryInfoT o, Datum d, int sqlType) throws SQLException
  {
    // A null database value maps to a null Java object rather than an empty one.
    if (d == null) return null;
    if (o == null) o = new SchemaRegistryInfoT();
    // Replaces the empty struct made by the constructor with one backed by the fetched STRUCT; a
    // datum of any other kind fails this cast with ClassCastException.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }
  /* accessor methods */
  public String getSchemaName() throws SQLException
  {
    // Each getter casts the attribute at its fixed position; if the struct holds a different Java
    // type there, the cast throws ClassCastException.
    return (String) _struct.getAttribute(0);
  }

  public void setSchemaName(String schemaName) throws SQLException
  {
    _struct.setAttribute(0, schemaName);
  }

  public BigDecimal getSchemaId() throws SQLException
  {
    // Attribute 1 is read as BigDecimal, so numeric values are not narrowed to a primitive type.
    return (BigDecimal) _struct.getAttribute(1);
  }

  public void setSchemaId(BigDecimal schemaId) throws SQLException
  {
    _struct.setAttribute(1, schemaId);
  }

  public String getVersionId() throws SQLException
  {
    return (String) _struct.getAttribute(2);
  }

  public void setVersionId(String versionId) throws SQLException
  {
    _struct.setAttribute(2, versionId);
  }

  public Integer getSchemaType() throws SQLException
  {
    // Attribute 3 is a boxed Integer; unboxing a null result throws NullPointerException.
    return (Integer) _struct.getAttribute(3);
  }

  public void setSchemaType(Integer schemaType) throws SQLException
  {
    _struct.setAttribute(3, schemaType);
  }

  public Integer getStatus() throws SQLException
  {
    return (Integer) _struct.getAttribute(4);
  }

  public void setStatus(Integer status) throws SQLException
  {
    _struct.setAttribute(4, status);
  }

  public Timestamp getCreationTime() throws SQLException
  {
    // Positions 5 through 11 all hold Timestamp values, so the method names are the only thing
    // telling them apart and swapping indices would go unnoticed by the compiler.
    return (Timestamp) _struct.getAttribute(5);
  }

  public void setCreationTime(Timestamp creationTime) throws SQLException
  {
    _struct.setAttribute(5, creationTime);
  }

  public Timestamp getActivationreadyTime() throws SQLException
  {
    return (Timestamp) _struct.getAttribute(6);
  }

  public void setActivationreadyTime(Timestamp activationreadyTime) throws SQLException
  {
    _struct.setAttribute(6, activationreadyTime);
  }

  public Timestamp getUpgradereadyTime() throws SQLException
  {
    return (Timestamp) _struct.getAttribute(7);
  }

  public void setUpgradereadyTime(Timestamp upgradereadyTime) throws SQLException
  {
    _struct.setAttribute(7, upgradereadyTime);
  }

  public Timestamp getActivationTime() throws SQLException
  {
    return (Timestamp) _struct.getAttribute(8);
  }

  public void setActivationTime(Timestamp activationTime) throws SQLException
  {
    _struct.setAttribute(8, activationTime);
  }

  public Timestamp getLegacyTime() throws SQLException
  {
    return (Timestamp) _struct.getAttribute(9);
  }

  public void setLegacyTime(Timestamp legacyTime) throws SQLException
  {
    _struct.setAttribute(9, legacyTime);
  }

  public Timestamp getDeactivationTime() throws SQLException
  {
    return (Timestamp) _struct.getAttribute(10);
  }

  public void setDeactivationTime(Timestamp deactivationTime) throws SQLException
  {
    _struct.setAttribute(10, deactivationTime);
  }

  public Timestamp getDeinstallTime() throws SQLException
  {
    return (Timestamp) _struct.getAttribute(11);
  }

  public void setDeinstallTime(Timestamp deinstallTime) throws SQLException
  {
    _struct.setAttribute(11, deinstallTime);
  }

  public String getDescription() throws SQLException
  {
    // Position 12 is the last attribute and matches the final entry of the type-code table.
    return (String) _struct.getAttribute(12);
  }

  public void setDescription(String description) throws SQLException
  {
    _struct.setAttribute(12, description);
  }

}
