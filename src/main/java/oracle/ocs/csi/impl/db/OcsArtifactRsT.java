/*
 * Maps the fifteen-attribute OCS_ARTIFACT_RS_T object type onto a MutableStruct, extending
 * OcsEntityRsT. The static block fills the per-attribute factories, builds the shared factory
 * instance and registers it by SQL name. The two-argument create hands a datum to the inherited
 * createFromFactory, the three-argument form wraps it in a given instance, and createExact always
 * builds an OcsArtifactRsT. Attributes 12 to 14 have accessors here; the constructor writes the
 * others through inherited setters.
 */
package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;
import oracle.xdb.XMLType;

public class OcsArtifactRsT extends OcsEntityRsT implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "OCS_ARTIFACT_RS_T";
  public static final int _SQL_TYPECODE = 2002;


  /**
   * One type code per attribute, in the same index order the accessors use. Every position holding
   * 2002, the code this class declares as _SQL_TYPECODE, gets a factory below, as do positions 13
   * and 14.
   */
  protected static int[] _sqlType =  { 12,2002,2002,2002,12,2002,93,2002,93,2002,1,2002,12,2007,2007 };
  /**
   * Slots 0, 4, 6, 8, 10 and 12 stay null; those attributes are plain values decoded without a
   * factory.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[ 15 ];

  protected static final OcsArtifactRsT _OcsArtifactRsTFactory;

  static
  {
    _factory[ 1 ] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    _factory[ 2 ] = oracle.ocs.csi.impl.db.OcsSnapshotIdT.getORADataFactory();
    _factory[ 3 ] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    _factory[ 5 ] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    _factory[ 7 ] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    _factory[ 9 ] = oracle.ocs.csi.impl.db.OcsCollabIdT.getORADataFactory();
    _factory[ 11 ] = oracle.ocs.csi.impl.db.OcsEntityMetaT.getORADataFactory();
    _factory[ 13 ] = XMLType.getORADataFactory();
    _factory[ 14 ] = XMLType.getORADataFactory();

    // Built after the factory slots are filled, because its constructor hands _factory to a new
    // MutableStruct.
    _OcsArtifactRsTFactory = new OcsArtifactRsT();

    // Register this type so createFromFactory can find it by SQL name
    _map.put( _SQL_NAME, _OcsArtifactRsTFactory );
  }
  

  public static ORADataFactory getORADataFactory()
  {
    return _OcsArtifactRsTFactory;
  }


  protected void _init_struct( boolean init )
  {
    // With false nothing happens and _struct keeps whatever it already holds.
    if ( init )
    {
      _struct = new MutableStruct( new Object[ 15 ], _sqlType, _factory );
    }
  }


  public OcsArtifactRsT()
  {
    super();


    // Initialize _struct with empty values
    _init_struct( true );
  }


  public OcsArtifactRsT( String dummy, oracle.ocs.csi.impl.db.OcsCollabIdT cen, oracle.ocs.csi.impl.db.OcsSnapshotIdT snapshotId, oracle.ocs.csi.impl.db.OcsCollabIdT parent, String name, oracle.ocs.csi.impl.db.OcsCollabIdT owner, Timestamp createdOn, oracle.ocs.csi.impl.db.OcsCollabIdT creator, Timestamp modifiedOn, oracle.ocs.csi.impl.db.OcsCollabIdT modifiedBy, String visibility, oracle.ocs.csi.impl.db.OcsEntityMetaT metadata, String changeStatus, XMLType properties, XMLType privateProperties ) throws SQLException
  {
    super();
    
    // Initialize _struct with empty values
    _init_struct( true );


    // The setters run only after _init_struct so that _struct exists to receive the values. They
    // fill indexes 0 to 14 in order.
    setDummy( dummy );
    setCen( cen );
    setSnapshotId( snapshotId );
    setParent( parent );
    setName( name );
    setOwner( owner );
    setCreatedOn( createdOn );
    setCreator( creator );
    setModifiedOn( modifiedOn );
    setModifiedBy( modifiedBy );
    setVisibility( visibility );
    setMetadata( metadata );
    setChangeStatus( changeStatus );
    setProperties( properties );
    setPrivateProperties( privateProperties );


  }


  public Datum toDatum( Connection c ) throws SQLException
  {
    return _struct.toDatum( c, _SQL_NAME );
  }


  public ORAData create( Datum d, int sqlType ) throws SQLException
  {
    return create( null, d, sqlType );
  }


  protected ORAData create( OcsArtifactRsT o, Datum d, int sqlType ) throws SQLException
  {
    if ( d == null )
    {

      return null;
    }

    if ( o == null )
    {
      // Without a target instance, choosing the class is left to the inherited createFromFactory,
      // given this class's name.
      return createFromFactory( "OcsArtifactRsT", d, sqlType );
    }

    // With a target, its _struct is replaced by one wrapping the datum, which must be a STRUCT or
    // the cast throws.
    o._struct = new MutableStruct( (STRUCT) d, _sqlType, _factory );
    return o;
  }


  @Override
  protected ORAData createExact( Datum d, int sqlType ) throws SQLException
  {
    // Instantiate the most exact type we can
    OcsArtifactRsT o = new OcsArtifactRsT();

    // Fill in its fields from this new data item
    o._struct = new MutableStruct( (STRUCT) d, _sqlType, _factory );

    return o;
  }


  public String getChangeStatus() throws SQLException
  {
    return (String) _struct.getAttribute( 12 );
  }


  public void setChangeStatus( String changeStatus ) throws SQLException
  {
    _struct.setAttribute( 12, changeStatus );
  }


  public XMLType getProperties() throws SQLException
  {
    return (XMLType) _struct.getAttribute( 13 );
  }


  public void setProperties( XMLType properties ) throws SQLException
  {
    _struct.setAttribute( 13, properties );
  }


  public XMLType getPrivateProperties() throws SQLException
  {
    return (XMLType) _struct.getAttribute( 14 );
  }


  public void setPrivateProperties( XMLType privateProperties ) throws SQLException
  {
    _struct.setAttribute( 14, privateProperties );
  }

}
