/*
 * Finds remote shares by name within a container for the rshr key. search builds a FULL-projection
 * name filter from the tuples and lists matching shares through RemoteFolderControl. It passes the
 * scope's handle as the container to search in. getDescription supplies the localized label, and
 * getEntityTuple maps a share back to its rshr tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.RemoteShare;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;
import oracle.ocs.csi.impl.filters.EntityListFilterImpl;

@IdentificationNodes(identificationType = "rshr")
public class SearchableRemoteShare extends SearchableEntity<RemoteShare> {

	private enum IdentificationType {
		rshr // RemoteShare
	}

	@Override
	public Map<String, String> getDescription() {
		// Hashtable rejects null keys and values, but neither name() nor MessageFormat.format
		// returns null, so the put itself cannot hit that rule.
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.rshr.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_RSHR"),
				IdentificationType.rshr.name()));
		return desc;
	}

	@Override
	public ListResult<RemoteShare> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException, BodnParseException {
		EntityListFilter<RemoteShare> filter = new EntityListFilterImpl<RemoteShare>();
		filter.setProjection(Projection.FULL);
		String name = getTypeValue(tuples, IdentificationType.rshr.name());
		filter.setPredicate(filter.createNamePredicate(name));

		// Precondition: scope is non-null and its handle is a ContainerHandle; any other handle
		// type throws ClassCastException here, before the control is called.
		ContainerHandle hdl = (ContainerHandle) scope.getHandle();
		ListResult<RemoteShare> shares = invokeCsiReflectively(
				RemoteShare.class, "oracle.csi.controls.RemoteFolderControl",
				"listRemoteShares", new Class[] { ContainerHandle.class, EntityListFilter.class }, hdl, filter);
		return shares;
	}

	@Override
	protected EntityTuple getEntityTuple(RemoteShare entity) throws CsiException {
		EntityTuple entityTuple = new EntityTuple(IdentificationType.rshr.name(), entity.getName());
		return entityTuple;
	}
}
