/*
 * Wraps an oracle.sql.REF to an OCS_CONFIGURATION_EX_T object. The shared factory's create wraps a
 * REF datum, and cast re-wraps an ORAData whose datum is a REF. getValue and setValue read or
 * overwrite the referenced object through OcsConfigurationExT.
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
public class OcsConfigurationExTRef implements ORAData, ORADataFactory
//-----------------------------------------------------------------------
{
   public static final String _SQL_BASETYPE = "OCS_CONFIGURATION_EX_T";
   public static final int _SQL_TYPECODE = OracleTypes.REF;

   /**
    * Assigned only by create; the no-arg constructor leaves it null, so getValue and setValue need
    * a wrapper from create.
    */
   REF _ref;

   private static final OcsConfigurationExTRef _OcsConfigurationExTRefFactory = new OcsConfigurationExTRef();

   public static ORADataFactory getORADataFactory()
   { return _OcsConfigurationExTRefFactory; }

   /* constructor */
   public OcsConfigurationExTRef()
   {
   }

   public Datum toDatum(Connection c) throws SQLException
   {
       // Returns the REF as is, without using the connection.
       return _ref;
   }

   public ORAData create(Datum d, int sqlType) throws SQLException
   {
       if (d == null) return null;
       OcsConfigurationExTRef r = new OcsConfigurationExTRef();
       // A datum that is not a REF fails this cast with ClassCastException.
       r._ref = (REF) d;
       return r;
   }

   public static OcsConfigurationExTRef cast(ORAData o) throws SQLException
   {
      if (o == null) return null;
      // Calls toDatum(null), so the source must not need a connection to produce its datum. Any
      // exception becomes an SQLException naming the source class.
      try { return (OcsConfigurationExTRef) getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
      catch (Exception exn)
      { throw new SQLException("Unable to convert "+o.getClass().getName()+" to OcsConfigurationExTRef: "+exn.toString()); }
   }

   public OcsConfigurationExT getValue() throws SQLException
   {
      // Dereferences the REF to its STRUCT and builds the object through the registered factory.
      return (OcsConfigurationExT) OcsConfigurationExT.getORADataFactory().create(_ref.getSTRUCT(), OracleTypes.REF);
   }

   public void setValue(OcsConfigurationExT c) throws SQLException
   {
      // Converts c with the REF's connection and writes it to the referenced object; c must be
      // non-null.
      _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
   }

}
