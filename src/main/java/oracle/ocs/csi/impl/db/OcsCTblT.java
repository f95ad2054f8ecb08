/*
 * Maps the OCS_C_TBL_T collection type onto a MutableArray of OcsCT elements, converting each
 * element through OcsCT's factory. Incoming ARRAY data is wrapped by the shared factory instance's
 * create. toDatum writes the collection back under its type name, prefixed with a schema when one
 * has been set. The accessors expose the length, the descriptor, single elements and whole or
 * partial element arrays.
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

public class OcsCTblT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_C_TBL_T";
  public static final int _SQL_TYPECODE = 2003;


  MutableArray _array;


  private static final OcsCTblT _OcsCTblTFactory = new OcsCTblT();


  public static ORADataFactory getORADataFactory()
  { return _OcsCTblTFactory; }


  /* constructors */
  public OcsCTblT()
  {
    this( (OcsCT[]) null );
  }

  public OcsCTblT( OcsCT [] a )
  {
    // Uses 2002 as the element code, the same code the struct classes here declare as
    // _SQL_TYPECODE.
    _array = new MutableArray( 2002, a, OcsCT.getORADataFactory() );
  }


  public Datum toDatum( Connection c ) throws SQLException
  {
    if ( __schemaName != null )
    {
        // A schema of "APP", for instance, produces the name APP.OCS_C_TBL_T.
        return _array.toDatum(c, __schemaName+"."+_SQL_NAME);
    }
    else // __schemaName == null
    {
        return _array.toDatum(c,_SQL_NAME);
    }
    
  }


    /**
     * Each instance keeps its own value and create never sets it, so decoded collections start
     * with the unqualified name.
     */
    private String __schemaName = null;
  
    public void __setSchemaName(String v)
    {
        __schemaName = v;
    }
                                                                                                                               

  public ORAData create( Datum d, int sqlType ) throws SQLException
  {
    if ( d == null ) return null;
    OcsCTblT a = new OcsCTblT();
    // Casts the datum to ARRAY, so passing any other Datum subtype throws ClassCastException.
    a._array = new MutableArray( 2002, (ARRAY) d, OcsCT.getORADataFactory() );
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


  public OcsCT[] getArray() throws SQLException
  { return (OcsCT []) _array.getObjectArray( new OcsCT[_array.length()] ); }


  /**
   * Sizes the result with sliceLength(index, count), so the slice length MutableArray computes
   * sets the result size, not count.
   */
  public OcsCT[] getArray( long index, int count ) throws SQLException
  { return (OcsCT []) _array.getObjectArray( index, new OcsCT[_array.sliceLength(index, count)] ); }


  public void setArray( OcsCT [] a ) throws SQLException
  { _array.setObjectArray( a ); }


  public void setArray( OcsCT [] a, long index ) throws SQLException
  { _array.setObjectArray( a, index ); }


  public OcsCT getElement( long index ) throws SQLException
  { return  (OcsCT) _array.getObjectElement( index ); }


  public void setElement( OcsCT a, long index ) throws SQLException
  { _array.setObjectElement( a, index ); }


}
