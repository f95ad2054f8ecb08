/*
 * Maps the OCS_ATCH_TBL_T collection type onto a MutableArray whose elements are OcsAtchT objects,
 * decoded and encoded through OcsAtchT's factory. The shared factory instance wraps incoming ARRAY
 * data. toDatum builds an ARRAY under the type name, schema-qualified when one is set. The
 * remaining methods read or replace single elements, slices or the whole array.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class OcsAtchTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_ATCH_TBL_T";
  public static final int _SQL_TYPECODE = 2003;


  MutableArray _array;


  private static final OcsAtchTblT _OcsAtchTblTFactory = new OcsAtchTblT();


  public static ORADataFactory getORADataFactory()
  { return _OcsAtchTblTFactory; }


  /* constructors */
  public OcsAtchTblT()
  {
    this( (OcsAtchT[]) null );
  }

  public OcsAtchTblT( OcsAtchT [] a )
  {
    // 2002 is the code OcsAtchT declares as its _SQL_TYPECODE, marking the elements as object
    // structs.
    _array = new MutableArray( 2002, a, OcsAtchT.getORADataFactory() );
  }


  public Datum toDatum( Connection c ) throws SQLException
  {
    if ( __schemaName != null )
    {
        // For example, schema "APP" gives the type name APP.OCS_ATCH_TBL_T.
        return _array.toDatum(c, __schemaName+"."+_SQL_NAME);
    }
    else // __schemaName == null
    {
        return _array.toDatum(c,_SQL_NAME);
    }
    
  }


    /**
     * Held per instance and not carried over by create, so an array built from database data uses
     * the unqualified name until __setSchemaName is called.
     */
    private String __schemaName = null;
  
    public void __setSchemaName(String v)
    {
        __schemaName = v;
    }
                                                                                                                               

  public ORAData create( Datum d, int sqlType ) throws SQLException
  {
    if ( d == null ) return null;
    OcsAtchTblT a = new OcsAtchTblT();
    // The datum must be an ARRAY; any other Datum subtype throws ClassCastException.
    a._array = new MutableArray( 2002, (ARRAY) d, OcsAtchT.getORADataFactory() );
    return a;
  }


  public int length() throws SQLException
  { return _array.length(); }


  public int getBaseType() throws SQLException
  { return _array.getBaseType(); }


  public String getBaseTypeName() throws SQLException
  { return _array.getBaseTypeName(); }


  public ArrayDescriptor getDescriptor() throws SQLException
  { return _array.getDescriptor(); }


  public OcsAtchT[] getArray() throws SQLException
  { return (OcsAtchT []) _array.getObjectArray( new OcsAtchT[_array.length()] ); }


  /**
   * The result array is sized by sliceLength for the given index and count rather than by count
   * itself, so MutableArray decides how many elements the slice holds.
   */
  public OcsAtchT[] getArray( long index, int count ) throws SQLException
  { return (OcsAtchT []) _array.getObjectArray( index, new OcsAtchT[_array.sliceLength(index, count)] ); }


  public void setArray( OcsAtchT [] a ) throws SQLException
  { _array.setObjectArray( a ); }


  public void setArray( OcsAtchT [] a, long index ) throws SQLException
  { _array.setObjectArray( a, index ); }


  public OcsAtchT getElement( long index ) throws SQLException
  { return  (OcsAtchT) _array.getObjectElement( index ); }


  public void setElement( OcsAtchT a, long index ) throws SQLException
  { _array.setObjectElement( a, index ); }


}
