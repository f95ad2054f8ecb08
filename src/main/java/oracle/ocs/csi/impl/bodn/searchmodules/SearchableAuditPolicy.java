/*
 * Resolves the aupl segment of an identification path to audit policies and turns a policy back
 * into an aupl tuple. The class is marked as a root node, and search never uses its scope
 * argument. It builds an audit policy list filter whose name predicate is taken from the aupl
 * tuple, sets Projection.BASIC, and passes only the filter to AuditControl.listAuditPolicies by
 * name. The ListResult is returned as produced. getDescription and getEntityTuple key on the same
 * aupl constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.AuditPolicy;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.AuditFactory;
import oracle.csi.filters.AuditPolicyListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Class that provides search on {@linkplain AuditPolicy}s matching
 * a wildcard pattern
 */
@IdentificationNodes( identificationType = "aupl" )
@RootNode
public class SearchableAuditPolicy extends SearchableEntity< AuditPolicy >
{
   /**
    * The single constant's name is the type key in tuples and in the description map, spelled as
    * in the class annotation.
    */
   private enum IdentificationType
   {
      aupl;
   }

   private static final String CLASS_NAME =
      SearchableAuditPolicy.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat fills {0} in the ENTITY_DESC_AUPL pattern with aupl; the map has that single
      // entry.
      desc.put( IdentificationType.aupl.name(), MessageFormat.format( getResourceString( "ENTITY_DESC_AUPL" ),
                                                                      IdentificationType.aupl.name() ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( AuditPolicy ap )
   throws CsiException
   {
      // Pairs aupl with the policy's name, the value the name predicate in search matches against.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.aupl.name( ), ap.getName( ) );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< AuditPolicy > search( Identifiable scope, List< EntityTuple > tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // Because the scope is ignored, the aupl tuple value alone decides which policies match.
      String name = getTypeValue( tuples, IdentificationType.aupl.name( ) );
      // A new filter per call keeps the predicate and projection of one search out of the next.
      AuditPolicyListFilter filter =
         AuditFactory.getInstance( ).createAuditPolicyListFilter( );
      NamePredicate policyPredicate = filter.createNamePredicate( name );
      filter.setPredicate( policyPredicate );
      filter.setProjection( Projection.BASIC );
      // The single parameter type matches the single argument; no scope handle is passed.
      ListResult< AuditPolicy > lResults =
         invokeCsiReflectively( AuditPolicy.class,
                                "oracle.csi.controls.AuditControl",
                                "listAuditPolicies",
                                new Class[] { AuditPolicyListFilter.class },
                                filter );
      s_logger.exiting( CLASS_NAME, methodName );
      return lResults;
   }
}
