/*
 * Maps the eight-attribute OCS_ATCH_T object type onto a MutableStruct so attachment data can pass
 * between JDBC and Java. A shared factory instance turns STRUCT data into new OcsAtchT objects.
 * toDatum turns the held attributes back into a STRUCT under the type name. Each getter and setter
 * reads or writes one fixed attribute index.
 */
package oracle.ocs.csi.impl.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OcsAtchT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_ATCH_T";
  public static final int _SQL_TYPECODE = 2002;


  protected MutableStruct _struct;


  /**
   * Per-attribute type codes in accessor order: index 0 is the OcsCollabIdT object, index 7 holds
   * the stream id bytes, and the rest are plain values.
   */
  protected static int[] _sqlType =  { 2002,12,2,12,12,12,12,-2 };
  /**
   * Only slot 0 receives a factory, in the static block; the seven plain attributes decode without
   * one.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[ 8 ];

  protected static final OcsAtchT _OcsAtchTFactory;

  static
  {
    // Filled before the shared instance is built, since that instance's constructor hands _factory
    // to a new MutableStruct.
    _factory[ 0 ] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();

    _OcsAtchTFactory = new OcsAtchT();
  }
  

  public static ORADataFactory getORADataFactory()
  {
    return _OcsAtchTFactory;
  }


  protected void _init_struct( boolean init )
  {
    if ( init )
    {
      _struct = new MutableStruct( new Object[ 8 ], _sqlType, _factory );
    }
  }


  public OcsAtchT()
  {
    super();


    // Initialize _struct with empty values
    _init_struct( true );
  }


  /**
   * Creates an empty struct first, then fills indexes 0 to 7 in order. An SQLException from any
   * setter aborts construction.
   */
  public OcsAtchT( oracle.ocs.csi.impl.db.OcsCollabIdT cen, String name, BigDecimal dataSize, String mediaType, String contentLanguage, String characterEncoding, String contentEncoding, byte[] streamid ) throws SQLException
  {
    super();
    
    // Initialize _struct with empty values
    _init_struct( true );


    setCen( cen );
    setName( name );
    setDataSize( dataSize );
    setMediaType( mediaType );
    setContentLanguage( contentLanguage );
    setCharacterEncoding( characterEncoding );
    setContentEncoding( contentEncoding );
    setStreamid( streamid );


  }


  public Datum toDatum( Connection c ) throws SQLException
  {
    return _struct.toDatum( c, _SQL_NAME );
  }


  public ORAData create( Datum d, int sqlType ) throws SQLException
  {
    return create( null, d, sqlType );
  }


  protected ORAData create( OcsAtchT o, Datum d, int sqlType ) throws SQLException
  {
    // A null datum yields null rather than an OcsAtchT with empty attributes.
    if ( d == null )
    {

      return null;
    }

    if ( o == null )
    {
      // A fresh instance is made when none is supplied, and the next line replaces the empty
      // struct its constructor built.
      o = new OcsAtchT();
    }

    // The datum must be a STRUCT; any other Datum subtype fails with ClassCastException.
    o._struct = new MutableStruct( (STRUCT) d, _sqlType, _factory );
    return o;
  }


  public oracle.ocs.csi.impl.db.OcsCollabIdT getCen() throws SQLException
  {
    return (oracle.ocs.csi.impl.db.OcsCollabIdT) _struct.getAttribute( 0 );
  }


  public void setCen( oracle.ocs.csi.impl.db.OcsCollabIdT cen ) throws SQLException
  {
    _struct.setAttribute( 0, cen );
  }


  public String getName() throws SQLException
  {
    return (String) _struct.getAttribute( 1 );
  }


  public void setName( String name ) throws SQLException
  {
    _struct.setAttribute( 1, name );
  }


  /**
   * Index 2 is the only numeric attribute and is read back as a BigDecimal.
   */
  public BigDecimal getDataSize() throws SQLException
  {
    return (BigDecimal) _struct.getAttribute( 2 );
  }


  public void setDataSize( BigDecimal dataSize ) throws SQLException
  {
    _struct.setAttribute( 2, dataSize );
  }


  public String getMediaType() throws SQLException
  {
    return (String) _struct.getAttribute( 3 );
  }


  public void setMediaType( String mediaType ) throws SQLException
  {
    _struct.setAttribute( 3, mediaType );
  }


  public String getContentLanguage() throws SQLException
  {
    return (String) _struct.getAttribute( 4 );
  }


  public void setContentLanguage( String contentLanguage ) throws SQLException
  {
    _struct.setAttribute( 4, contentLanguage );
  }


  public String getCharacterEncoding() throws SQLException
  {
    return (String) _struct.getAttribute( 5 );
  }


  public void setCharacterEncoding( String characterEncoding ) throws SQLException
  {
    _struct.setAttribute( 5, characterEncoding );
  }


  public String getContentEncoding() throws SQLException
  {
    return (String) _struct.getAttribute( 6 );
  }


  public void setContentEncoding( String contentEncoding ) throws SQLException
  {
    _struct.setAttribute( 6, contentEncoding );
  }


  public byte[] getStreamid() throws SQLException
  {
    return (byte[]) _struct.getAttribute( 7 );
  }


  public void setStreamid( byte[] streamid ) throws SQLException
  {
    _struct.setAttribute( 7, streamid );
  }

}
