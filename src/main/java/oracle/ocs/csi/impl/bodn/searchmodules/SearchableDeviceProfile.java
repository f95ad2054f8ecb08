/*
 * Resolves the "devp" segment into device profiles by name. search accepts any Entity scope and
 * always filters on the profile name. When the scope is also an Actor, it adds a created-by
 * predicate on that actor's handle, so the same name can resolve to different profiles under
 * different actors. The predicates are combined with match-all, and the list is requested at BASIC
 * projection through the device management control. getEntityTuple maps a profile back to its devp
 * name tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.CsiException;
import oracle.csi.DeviceProfile;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.DeviceProfileListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "devp")
public class SearchableDeviceProfile extends SearchableEntity<DeviceProfile>
{
	private static final String CLASS_NAME = SearchableDeviceProfile.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType
	{
		devp;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		desc.put(IdentificationType.devp.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_DEVP"), IdentificationType.devp.name()));
		return desc;
	}

	@Override
	public ListResult<DeviceProfile> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// Null and non-Entity scopes are rejected before any filter is built.
		if (!Entity.class.isInstance(scope))
		{
			throw new ScopeNotSupportedException(tuples, IdentificationType.devp.name());
		}

		String name = getTypeValue(tuples, IdentificationType.devp.name());
		ListResult<DeviceProfile> devpces;

		DeviceProfileListFilter filter = DeviceManagementFactory.getInstance()
				.createDeviceProfileListFilter();
		// Collects the predicates that must all match; it holds one or two entries depending on
		// the scope.
		Set<Predicate> pred = new HashSet<Predicate>();

		NamePredicate namePre = filter.createNamePredicate(name);
		pred.add(namePre);

		// For example, an Actor scope yields {name, createdBy(actor)} and lists only that actor's
		// profiles with the name. An Entity that is not an Actor yields {name} alone and lists
		// profiles of that name from any creator.
		if (Actor.class.isInstance(scope))
		{
			CreatedByPredicate userPred = filter.createCreatedByPredicate(Actor.class
					.cast(scope).getHandle());
			pred.add(userPred);
		}
		MatchAllPredicate maPre = filter.createMatchAllPredicate(pred);
		filter.setPredicate(maPre);
		// BASIC projection limits the attributes loaded for each returned profile.
		filter.setProjection(Projection.BASIC);
		devpces = invokeCsiReflectively(DeviceProfile.class,
				"oracle.csi.controls.DeviceManagementControl", "listDeviceProfiles",
				new Class[] { DeviceProfileListFilter.class }, filter);

		s_logger.exiting(CLASS_NAME, methodName);
		return devpces;
	}

	@Override
	protected EntityTuple getEntityTuple(DeviceProfile entity) throws CsiException
	{
		// The name written here is what search matches with its name predicate.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.devp.name(), entity.getName());
		return entityTuple;
	}
}
