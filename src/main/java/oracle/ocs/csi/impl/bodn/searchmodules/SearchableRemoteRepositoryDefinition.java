/*
 * Lets the search framework find remote repository definitions by name under the rrsh key.
 * getDescription supplies a localized label for that key. search turns the name carried in the
 * tuples into a name filter with the FULL projection and lists matches through
 * RemoteFolderControl. getEntityTuple maps a found definition back to an rrsh tuple. The scope
 * passed to search is never read, so results depend only on the name.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.RemoteRepositoryDefinition;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;
import oracle.ocs.csi.impl.filters.EntityListFilterImpl;

@IdentificationNodes(identificationType = "rrsh")
public class SearchableRemoteRepositoryDefinition extends
		SearchableEntity<RemoteRepositoryDefinition> {

	private enum IdentificationType {
		rrsh // RemoteRepositoryDefinition
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.ocs.csi.impl.bodn.impl.SearchableEntity#getDescription()
	 */
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		// MessageFormat fills the {0} placeholder of the resource pattern with the key, so a
		// pattern 'Entity {0}' gives 'Entity rrsh'.
		desc.put(IdentificationType.rrsh.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_RRSC"),
				IdentificationType.rrsh.name()));
		return desc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.ocs.csi.impl.bodn.impl.SearchableEntity#search(oracle.csi.Identifiable
	 * , java.util.List)
	 */
	@Override
	public ListResult<RemoteRepositoryDefinition> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException, BodnParseException {
		EntityListFilter<RemoteRepositoryDefinition> filter = new EntityListFilterImpl<RemoteRepositoryDefinition>();
		filter.setProjection(Projection.FULL);
		String name = getTypeValue(tuples, IdentificationType.rrsh.name());
		filter.setPredicate(filter.createNamePredicate(name));
		// The Class array lists the parameter types of the named control method in the same order
		// as the trailing arguments, here the one filter.
		ListResult<RemoteRepositoryDefinition> schemas = invokeCsiReflectively(
				RemoteRepositoryDefinition.class,
				"oracle.csi.controls.RemoteFolderControl",
				"listRemoteRepositoryDefinitions",
				new Class[] { EntityListFilter.class }, filter);
		return schemas;
	}

	@Override
	protected EntityTuple getEntityTuple(RemoteRepositoryDefinition entity)
			throws CsiException {
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.rrsh.name(), entity.getName());
		return entityTuple;
	}
}
