/*
 * Resolves the rsrc key to resources by name, independent of any scope. search gets a
 * ResourceListFilter from ResourceFactory, wraps a name predicate in a match-all predicate, asks
 * for the BASIC projection and lists matches through ResourceDirectoryControl. getDescription
 * labels the key, and getEntityTuple maps a resource back to its rsrc tuple. Entry to and exit
 * from search are logged through the class logger.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Resource;
import oracle.csi.controls.ResourceFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.ResourceListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "rsrc")
@RootNode
public class SearchableResource extends SearchableEntity<Resource> {

	/**
	 * The class name serves both as the logger name and as the source class given to entering and
	 * exiting.
	 */
	private static final String CLASS_NAME = SearchableResource.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType {
		rsrc // Resource
	}

	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.rsrc.name(), MessageFormat.format(getResourceString("ENTITY_DESC_RSRC"),
				IdentificationType.rsrc.name()));
		return desc;
	}

	@Override
	public ListResult<Resource> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException,
			BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		ResourceListFilter filter = ResourceFactory.getInstance().createResourceListFilter();
		String name = getTypeValue(tuples, IdentificationType.rsrc.name());
      	  NamePredicate namePre = filter.createNamePredicate(name);
      	  // With one member, the match-all set requires only the name match; any predicate added
      	  // to this set would also have to hold.
      	  Set<Predicate> pres = new HashSet<Predicate>();
      	  pres.add(namePre);
      	  filter.setPredicate(filter.createMatchAllPredicate(pres));
      	filter.setProjection(Projection.BASIC);
		ListResult<Resource> resources = invokeCsiReflectively(Resource.class,
				"oracle.csi.controls.ResourceDirectoryControl", "listResources",
				new Class[] { ResourceListFilter.class }, filter);
		// Logger.exiting logs at FINER and is not reached when the control call throws, so a
		// failed search shows an entry with no exit.
		s_logger.exiting(CLASS_NAME, methodName);
		return resources;
	}

	@Override
	protected EntityTuple getEntityTuple(Resource entity) throws CsiException {
		EntityTuple entityTuple = new EntityTuple(IdentificationType.rsrc.name(), entity.getName());
		return entityTuple;
	}
}
