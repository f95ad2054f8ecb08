/*
 * Resolves external resources by name for the "exrs" type. search reads the name from the tuples,
 * builds a list filter with a name predicate and basic projection, and passes it to
 * listExternalResources on the directory control through the inherited reflective invoker. The
 * scope argument is never read, so the lookup is the same wherever it starts. getDescription
 * supplies the localized text for the single type key, and getEntityTuple turns a found resource
 * back into a type and name pair.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.ExternalResource;
import oracle.csi.Identifiable;
import oracle.csi.controls.ResourceFactory;
import oracle.csi.filters.ExternalResourceListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

 /**
  * This class wraps up logic to search for external resources by name.
  *
  */
 @IdentificationNodes(identificationType="exrs")
 @RootNode
 public class SearchableExternalResource extends SearchableEntity<ExternalResource>{

     private static final String CLASS_NAME = SearchableExternalResource.class.getName();
     private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

     /**
      * The only constant supplies the "exrs" key used in the description map, the tuple lookup and
      * the built tuples; it matches the annotation value.
      */
     private enum IdentificationType{
         exrs
     }

     /* Gives back the description for the search descriptors this class handles. */
     @Override
     public Map<String, String> getDescription() {
         // One entry, keyed by the type name, whose value is the bundle pattern with the type name
         // passed as argument {0}.
         Map<String, String> desc = new Hashtable<String, String> ();
         desc.put(IdentificationType.exrs.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_EXRS"), new Object[] { IdentificationType.exrs.name() }));
         return desc;
     }

     @SuppressWarnings("unchecked")
     @Override
     public ListResult<ExternalResource> search(Identifiable scope, List<EntityTuple> tuples)
     throws CsiException, BodnParseException {
         String methodName = "search";
         s_logger.entering(CLASS_NAME, methodName);

         // The name comes from the tuple whose type is "exrs".
         String name = getTypeValue(tuples, IdentificationType.exrs.name());
         ExternalResourceListFilter filter = ResourceFactory.getInstance().createExternalResourceListFilter();
         NamePredicate namePre = filter.createNamePredicate(name);
         filter.setPredicate(namePre);
         filter.setProjection(Projection.BASIC);

         // The Class array gives the parameter types of the target method and must line up with
         // the filter argument that follows.
         ListResult<ExternalResource> allRes = invokeCsiReflectively(ExternalResource.class, "oracle.csi.controls.ResourceDirectoryControl",
                 "listExternalResources", new Class[]{ExternalResourceListFilter.class}, filter);

         s_logger.exiting(CLASS_NAME, methodName);

         return allRes;
     }

     @Override
     protected EntityTuple getEntityTuple(ExternalResource entity) throws CsiException {
         // Inverse of search: a found resource becomes the same "exrs" and name pair that search
         // reads.
         EntityTuple entityTuple = new EntityTuple(IdentificationType.exrs.name(), entity.getName());
         return entityTuple;
     }
 }
