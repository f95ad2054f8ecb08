/*
 * Wraps an oracle.sql.REF that points at an OCS_CANT_DELETE_LAST_VERS_EX_T object. The shared
 * factory's create wraps a REF datum, and cast re-wraps any ORAData whose datum is a REF. getValue
 * and setValue read or overwrite the referenced object through OcsCantDeleteLastVersExT.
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

//----------------------------------------------------------------------- 
public class OcsCantDeleteLastVersExTRef implements ORAData, ORADataFactory
//-----------------------------------------------------------------------
{
   public static final String _SQL_BASETYPE = "OCS_CANT_DELETE_LAST_VERS_EX_T";
   public static final int _SQL_TYPECODE = OracleTypes.REF;

   /**
    * Null until create assigns it. A wrapper from the no-arg constructor has none, so getValue and
    * setValue need one made by create.
    */
   REF _ref;

   private static final OcsCantDeleteLastVersExTRef _OcsCantDeleteLastVersExTRefFactory = new OcsCantDeleteLastVersExTRef();

   public static ORADataFactory getORADataFactory()
   { return _OcsCantDeleteLastVersExTRefFactory; }
   /* constructor */
   public OcsCantDeleteLastVersExTRef()
   {
   }

   public Datum toDatum(Connection c) throws SQLException
   {
       // Returns the REF unchanged; the connection argument is not used.
       return _ref;
   }

   public ORAData create(Datum d, int sqlType) throws SQLException
   {
       if (d == null) return null;
       OcsCantDeleteLastVersExTRef r = new OcsCantDeleteLastVersExTRef();
       // A datum that is not a REF fails this cast with ClassCastException.
       r._ref = (REF) d;
       return r;
   }

   public static OcsCantDeleteLastVersExTRef cast(ORAData o) throws SQLException
   {
      if (o == null) return null;
      // Calls toDatum(null), so the source must produce its datum without a connection, as a Ref
      // wrapper does. Any failure, including a non-REF datum, becomes an SQLException naming the
      // source class.
      try { return (OcsCantDeleteLastVersExTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
      catch (Exception exn)
      { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsCantDeleteLastVersExTRef: "+exn.toString()); }
   }

   public OcsCantDeleteLastVersExT getValue() throws SQLException
   {
      // Dereferences the REF to its STRUCT and builds the object through the registered factory.
      return (OcsCantDeleteLastVersExT) OcsCantDeleteLastVersExT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
   }

   public void setValue(OcsCantDeleteLastVersExT c) throws SQLException
   {
      // Converts c using the REF's own connection and writes the result to the referenced object;
      // c must be non-null.
      _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
   }

}
