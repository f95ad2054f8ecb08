/*
 * Resolves the annc segment of an identification path to announcements inside a forum and turns an
 * announcement back into an annc tuple. search accepts only a Forum scope. It builds an
 * announcement list filter whose name predicate uses the annc value, with Projection.BASIC, and
 * passes the forum's handle and the filter to TopicControl.listAnnouncements by name. The
 * resulting ListResult is returned as is. getDescription and getEntityTuple key on the same annc
 * constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Announcement;
import oracle.csi.CsiException;
import oracle.csi.Forum;
import oracle.csi.ForumHandle;
import oracle.csi.Identifiable;
import oracle.csi.controls.TopicFactory;
import oracle.csi.filters.AnnouncementListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Entity description for {@linkplain Announcement}
 */
@IdentificationNodes( identificationType = "annc" )
public class SearchableAnnouncement extends SearchableEntity< Announcement >
{
   private enum IdentificationType
   {
      /**
       * The constant's name is the type key in tuples and in the description map.
       */
      annc
      // set of Announcement identification types
   }

   private static final String CLASS_NAME =
      SearchableAnnouncement.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat fills {0} in the ENTITY_DESC_ANNC pattern with annc; the map has that single
      // entry.
      desc.put( IdentificationType.annc.name( ),
                MessageFormat.format( getResourceString( "ENTITY_DESC_ANNC" ),
                                      IdentificationType.annc.name( ) ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( Announcement annc )
   throws CsiException
   {
      // Pairs annc with the announcement's name, the value search matches through its name
      // predicate.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.annc.name( ), annc.getName( ) );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< Announcement > search( Identifiable scope, List< EntityTuple > tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // The scope check runs before the tuples are read, so an unsupported scope is reported
      // before getTypeValue is called.
      if( !Forum.class.isInstance( scope ) )
      {
         throw new ScopeNotSupportedException( tuples,
                                               IdentificationType.annc.name( ) );
      }
      String name = getTypeValue( tuples, IdentificationType.annc.name( ) );
      // A new filter is built on each call, so predicate and projection settings never carry over
      // between searches.
      AnnouncementListFilter filter =
         TopicFactory.getInstance( ).createAnnouncementListFilter( );
      NamePredicate pred = filter.createNamePredicate( name );
      filter.setPredicate( pred );
      filter.setProjection( Projection.BASIC );
      // The handle is cast to ForumHandle to match the declared parameter type; a forum whose
      // handle is of another type would throw ClassCastException here.
      ListResult< Announcement > lResults =
         invokeCsiReflectively( Announcement.class,
                                "oracle.csi.controls.TopicControl",
                                "listAnnouncements",
                                new Class[] { ForumHandle.class, AnnouncementListFilter.class },
                                ( ForumHandle )scope.getHandle( ),
                                filter );
      s_logger.exiting( CLASS_NAME, methodName );
      return lResults;
   }
}
