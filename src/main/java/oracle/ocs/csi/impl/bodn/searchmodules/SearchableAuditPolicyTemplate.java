/*
 * Resolves the autp segment of an identification path to audit policy templates and turns a
 * template back into an autp tuple. The class is marked as a root node, and search ignores its
 * scope argument. It builds an audit policy template list filter with a name predicate from the
 * autp tuple and Projection.BASIC, then passes only the filter to
 * AuditControl.listAuditPolicyTemplates by name. The ListResult is returned without wrapping.
 * getDescription and getEntityTuple key on the same autp constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.AuditPolicyTemplate;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.AuditFactory;
import oracle.csi.filters.AuditPolicyTemplateListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Class that provides search on {@linkplain AuditPolicyTemplate}s matching
 * a wildcard pattern
 */
@IdentificationNodes( identificationType = "autp" )
@RootNode
public class SearchableAuditPolicyTemplate extends SearchableEntity< AuditPolicyTemplate >
{
   /**
    * The single constant's name is the type key in tuples and in the description map, spelled as
    * in the class annotation.
    */
   private enum IdentificationType
   {
      autp;
   }

   private static final String CLASS_NAME =
      SearchableAuditPolicyTemplate.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat fills {0} in the ENTITY_DESC_AUTP pattern with autp; the map has that single
      // entry.
      desc.put( IdentificationType.autp.name(), MessageFormat.format( getResourceString( "ENTITY_DESC_AUTP" ),
                                                                      IdentificationType.autp.name() ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( AuditPolicyTemplate apTemp )
   throws CsiException
   {
      // Pairs autp with the template's name, the value the name predicate in search matches
      // against.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.autp.name( ), apTemp.getName( ) );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< AuditPolicyTemplate > search( Identifiable scope, List< EntityTuple > tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // With the scope unused, this autp value alone selects the templates.
      String name = getTypeValue( tuples, IdentificationType.autp.name( ) );
      // The filter is created fresh on each call, so settings from one search never carry into
      // another.
      AuditPolicyTemplateListFilter filter =
         AuditFactory.getInstance( ).createAuditPolicyTemplateListFilter( );
      NamePredicate predicate = filter.createNamePredicate( name );
      filter.setPredicate( predicate );
      filter.setProjection( Projection.BASIC );
      // The single parameter type matches the single filter argument; unlike scoped modules, no
      // handle is passed.
      ListResult< AuditPolicyTemplate > lResults =
         invokeCsiReflectively( AuditPolicyTemplate.class,
                                "oracle.csi.controls.AuditControl",
                                "listAuditPolicyTemplates",
                                new Class[] { AuditPolicyTemplateListFilter.class },
                                filter );
      s_logger.exiting( CLASS_NAME, methodName );
      return lResults;
   }
}
