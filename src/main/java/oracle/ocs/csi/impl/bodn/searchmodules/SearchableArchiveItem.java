/*
 * Resolves the acvi segment of an identification path to archive items, either across an
 * enterprise or within one archive, and turns an item back into an acvi tuple. search maps the
 * scope's runtime type to a handle class and rejects any other scope. It then builds an archive
 * item list filter with a name predicate and Projection.BASIC, and passes the scope handle and the
 * filter to CommunityControl.listArchiveItems by name. The ListResult is returned as produced.
 * getDescription and getEntityTuple key on the same acvi constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Archive;
import oracle.csi.ArchiveHandle;
import oracle.csi.ArchiveItem;
import oracle.csi.CsiException;
import oracle.csi.Enterprise;
import oracle.csi.EnterpriseHandle;
import oracle.csi.Identifiable;
import oracle.csi.controls.CommunityFactory;
import oracle.csi.filters.ArchiveItemListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Entity description for {@linkplain ArchiveItem}
 */
@IdentificationNodes( identificationType = "acvi" )
public class SearchableArchiveItem extends SearchableEntity< ArchiveItem >
{
   /**
    * The constant's name is the type key in tuples and in the description map.
    */
   private enum IdentificationType
   {
      acvi
      // set of ArchiveItem identification types
   }

   private static final String CLASS_NAME =
      SearchableArchiveItem.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat fills {0} in the ENTITY_DESC_ACVI pattern with acvi; the map has that single
      // entry.
      desc.put( IdentificationType.acvi.name(), MessageFormat.format( getResourceString( "ENTITY_DESC_ACVI" ),
                                                                      IdentificationType.acvi.name() ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( ArchiveItem archiveItem )
   throws CsiException
   {
      // Pairs acvi with the item's name, the value the name predicate in search matches against.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.acvi.name(), archiveItem.getName() );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< ArchiveItem > search( Identifiable scope, List<EntityTuple> tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // The handle class goes into the parameter-type array below, so an enterprise scope names
      // listArchiveItems with EnterpriseHandle and an archive scope names it with ArchiveHandle.
      Class scopeHandleCls = null;
      if( Enterprise.class.isInstance( scope ) )
      {
         scopeHandleCls = EnterpriseHandle.class;
      }
      else if( Archive.class.isInstance( scope ) )
      {
         scopeHandleCls = ArchiveHandle.class;
      }
      else
      {
         // Any other scope type stops here, so scopeHandleCls is never null when the filter is
         // built.
         throw new ScopeNotSupportedException( tuples,
                                               IdentificationType.acvi.name() );
      }
      String name =
         getTypeValue( tuples, IdentificationType.acvi.name() );
      // A fresh filter per call keeps predicate and projection from leaking between searches.
      ArchiveItemListFilter filter =
         CommunityFactory.getInstance().createArchiveItemListFilter();
      NamePredicate namePre =
         filter.createNamePredicate( name );
      filter.setPredicate( namePre );
      filter.setProjection( Projection.BASIC );
      // The parameter types list the chosen handle class and the filter type, in the same order as
      // the two arguments that follow.
      ListResult< ArchiveItem > archiveItems =
         invokeCsiReflectively( ArchiveItem.class,
                                "oracle.csi.controls.CommunityControl",
                                "listArchiveItems",
                                new Class[] { scopeHandleCls, ArchiveItemListFilter.class },
                                scope.getHandle(), filter );
      s_logger.exiting( CLASS_NAME, methodName );
      return archiveItems;
   }
}
