/*
 * Resolves the acvf segment of an identification path to the archive of an enterprise and turns an
 * archive back into an acvf tuple. search accepts only an Enterprise scope. It fetches one archive
 * through CommunityControl.getArchive, passing the enterprise handle and Projection.BASIC, and
 * wraps a non-null result in a one-element ListResult. getDescription and getEntityTuple key on
 * the same acvf constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Archive;
import oracle.csi.CsiException;
import oracle.csi.Enterprise;
import oracle.csi.EnterpriseHandle;
import oracle.csi.Identifiable;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Entity description for {@linkplain Archive}
 */
@IdentificationNodes( identificationType = "acvf" )
public class SearchableArchive extends SearchableEntity< Archive >
{
   /**
    * The constant's name is the type key in tuples and in the description map.
    */
   private enum IdentificationType
   {
      acvf
      // set of Archive identification types
   }

   private static final String CLASS_NAME =
      SearchableArchive.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat fills {0} in the ENTITY_DESC_ACVF pattern with acvf; the map has that single
      // entry.
      desc.put( IdentificationType.acvf.name(), MessageFormat.format( getResourceString( "ENTITY_DESC_ACVF" ),
                                                                      IdentificationType.acvf.name() ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( Archive archive )
   throws CsiException
   {
      // Uses the archive's own name, which is the value search reads back under acvf.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.acvf.name(), archive.getName() );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< Archive > search( Identifiable scope, List<EntityTuple> tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // Rejecting other scopes first means the name is read only for an enterprise scope.
      if( !Enterprise.class.isInstance( scope ) )
      {
         throw new ScopeNotSupportedException( tuples,
                                               IdentificationType.acvf.name() );
      }
      String name =
         getTypeValue( tuples, IdentificationType.acvf.name() );
      // Parameter types EnterpriseHandle and Projection match the two trailing arguments; the acvf
      // name goes first.
      Archive archive =
         invokeCsiReflectively( name, Archive.class,
                                "oracle.csi.controls.CommunityControl",
                                "getArchive",
                                new Class[] { EnterpriseHandle.class, Projection.class },
                                scope.getHandle(), Projection.BASIC );
      // Stays null when getArchive yields nothing, so callers get null rather than an empty
      // ListResult.
      ListResult< Archive > archives = null;
      if ( archive != null )
      {
         ArrayList< Archive > snapshot =
            new ArrayList< Archive > ();
         snapshot.add( archive );
         archives = new ListResult< Archive >( snapshot, true );
      }
      s_logger.exiting( CLASS_NAME, methodName );
      return archives;
   }
}
