/*
 * Holds a database REF to an OCS_TRANSLATED_STRING_T object and converts between that reference
 * and the Java class. create and cast wrap a REF datum, and toDatum returns it unchanged. getValue
 * dereferences it into an OcsTranslatedStringT, and setValue stores an object through it using the
 * REF's own connection.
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

public class OcsTranslatedStringTRef implements ORAData, ORADataFactory {

  public static final String _SQL_BASETYPE = "OCS_TRANSLATED_STRING_T";

  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OcsTranslatedStringTRef _OcsTranslatedStringTRefFactory =
    new OcsTranslatedStringTRef();
  
  public static ORADataFactory getORADataFactory() {
    return _OcsTranslatedStringTRefFactory;
  }


  /* constructor */
  public OcsTranslatedStringTRef() {
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException {
    // The connection argument plays no part; the result is exactly the REF that create stored, or
    // null if none was set.
    return _ref;
  }

  /* ORADataFactory interface */
  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null) return null;
    OcsTranslatedStringTRef r = new OcsTranslatedStringTRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Works for any ORAData whose datum, taken without a connection, is a REF. Any other case fails
   * inside create, and the error is rethrown as a SQLException naming the class it came from.
   */
  public static OcsTranslatedStringTRef cast(ORAData o) throws SQLException {
    if (o == null) return null;
    try {
      return (OcsTranslatedStringTRef)getORADataFactory().create(
                   o.toDatum(null), OracleTypes.REF);
    } catch (Exception exn) {
      throw new SQLException("Unable to convert "+o.getClass().getName()+
                             " to OcsTranslatedStringTRef: "+exn.toString());
    }
  }

  /**
   * Reads the target STRUCT through the REF and passes it to OcsTranslatedStringT's factory, which
   * returns null if the STRUCT is null.
   */
  public OcsTranslatedStringT getValue() throws SQLException {
    return (OcsTranslatedStringT) OcsTranslatedStringT.getORADataFactory().create(
                   _ref.getSTRUCT(), OracleTypes.REF);
  }

  /**
   * c is converted to a STRUCT on the REF's connection and then written through the reference.
   */
  public void setValue(OcsTranslatedStringT c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
