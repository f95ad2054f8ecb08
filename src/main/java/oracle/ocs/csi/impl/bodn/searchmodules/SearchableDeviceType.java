/*
 * Resolves the "devt" segment into the device types attached to a given device profile. search
 * requires the scope to be a DeviceProfile. It then lists device types that both carry the
 * requested name and belong to that profile's handle, combining the two conditions in a match-all
 * predicate at BASIC projection. getEntityTuple produces the devt name tuple that search reads
 * back, and getDescription provides the localized label.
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
import oracle.csi.DeviceProfile;
import oracle.csi.DeviceType;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.DeviceTypeDeviceProfilePredicate;
import oracle.csi.filters.DeviceTypeListFilter;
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

@IdentificationNodes(identificationType = "devt")
public class SearchableDeviceType extends SearchableEntity<DeviceType>
{
	private static final String CLASS_NAME = SearchableDeviceType.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType
	{
		devt;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		desc.put(IdentificationType.devt.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_DEVT"), IdentificationType.devt.name()));
		return desc;
	}

	@Override
	public ListResult<DeviceType> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// Only a DeviceProfile scope is accepted because its handle feeds the profile predicate; a
		// null scope also fails this check.
		if (!DeviceProfile.class.isInstance(scope))
		{
			throw new ScopeNotSupportedException(tuples, IdentificationType.devt.name());
		}
		String name = getTypeValue(tuples, IdentificationType.devt.name());

		ListResult<DeviceType> devtces;

		DeviceTypeListFilter filter = DeviceManagementFactory.getInstance()
				.createDeviceTypeListFilter();
		NamePredicate namePre = filter.createNamePredicate(name);
		// The cast holds because the isInstance check above has already passed.
		DeviceTypeDeviceProfilePredicate predicate = filter.createDeviceProfilePredicate(
				((DeviceProfile) scope).getHandle());
		Set<Predicate> pred = new HashSet<Predicate>();
		pred.add(namePre);
		((Set) pred).add(predicate);
		// A type must match both the name and the profile, so a type with the right name under
		// another profile is not listed.
		MatchAllPredicate maPre = filter.createMatchAllPredicate(pred);
		filter.setPredicate(maPre);
		filter.setProjection(Projection.BASIC);
		devtces = invokeCsiReflectively(DeviceType.class,
				"oracle.csi.controls.DeviceManagementControl", "listDeviceTypes",
				new Class[] { DeviceTypeListFilter.class }, filter);

		s_logger.exiting(CLASS_NAME, methodName);
		return devtces;
	}

	@Override
	protected EntityTuple getEntityTuple(DeviceType entity) throws CsiException
	{
		// The name emitted here is matched by the name predicate in search.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.devt.name(), entity.getName());
		return entityTuple;
	}
}
