/*
 * Wraps a database REF that points at an OCS_STACK_LINE_T object, so the reference can be passed
 * through JDBC and dereferenced. create and cast wrap an incoming REF datum. getValue follows the
 * reference and builds an OcsStackLineT through that class's factory, and setValue writes an
 * object back through the same reference.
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

public class OcsStackLineTRef implements ORAData, ORADataFactory {

  public static final String _SQL_BASETYPE = "OCS_STACK_LINE_T";

  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OcsStackLineTRef _OcsStackLineTRefFactory =
    new OcsStackLineTRef();
  
  public static ORADataFactory getORADataFactory() {
    return _OcsStackLineTRefFactory;
  }


  /* constructor */
  public OcsStackLineTRef() {
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException {
    // Returns the held REF unchanged and ignores the connection; an instance made with the
    // no-argument constructor returns null.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsStackLineTRef r = new OcsStackLineTRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Re-wraps any ORAData by taking its datum with a null connection and passing it to create. Any
   * failure, including a datum that is not a REF, is rethrown as a SQLException that names the
   * source class.
   */
  public static OcsStackLineTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try {
      return (OcsStackLineTRef)getORADataFactory().create(
                   o.toDatum(null), OracleTypes.REF);
    } catch (Exception exn) {
      throw new SQLException("Unable to convert "+o.getClass().getName()+
                             " to OcsStackLineTRef: "+exn.toString());
    }
  }

  /**
   * Dereferences the REF to its STRUCT and lets the OcsStackLineT factory build the Java object
   * from it.
   */
  public OcsStackLineT getValue() throws SQLException {
    return (OcsStackLineT) OcsStackLineT.getORADataFactory().create(
                   _ref.getSTRUCT(), OracleTypes.REF);
  }

  /**
   * Converts c to a STRUCT using the connection that the REF itself belongs to, so the value is
   * built for the same session that stores it.
   */
  public void setValue(OcsStackLineT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
