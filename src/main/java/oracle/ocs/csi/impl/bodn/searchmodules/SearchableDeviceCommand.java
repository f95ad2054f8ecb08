/*
 * Resolves the "devc" segment of a path into the commands queued on a device. search requires the
 * parent scope to be a Device and reads the devc value from the tuples. It then lists device
 * commands whose action equals that value and whose device is the scope, with both conditions
 * combined in a match-all predicate. getEntityTuple goes the other way, turning a command into a
 * devc tuple that carries its action name. getDescription supplies the localized text for the
 * type.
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
import oracle.csi.Device;
import oracle.csi.DeviceCommand;
import oracle.csi.DeviceCommandAction;
import oracle.csi.Identifiable;
import oracle.csi.controls.DeviceManagementFactory;
import oracle.csi.filters.DeviceCommandActionPredicate;
import oracle.csi.filters.DeviceCommandDevicePredicate;
import oracle.csi.filters.DeviceCommandListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "devc")
public class SearchableDeviceCommand extends SearchableEntity<DeviceCommand>
{
	private static final String CLASS_NAME = SearchableDeviceCommand.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	/**
	 * The single constant's name is the type token used as the description key, as the tuple type,
	 * and as the lookup key passed to getTypeValue.
	 */
	private enum IdentificationType
	{
		devc;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		// The resource pattern receives the token as its argument; for example, ENTITY_DESC_DEVC
		// is formatted with "devc".
		desc.put(IdentificationType.devc.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_DEVC"), IdentificationType.devc.name()));
		return desc;
	}

	@Override
	public ListResult<DeviceCommand> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		String name = getTypeValue(tuples, IdentificationType.devc.name());
		ListResult<DeviceCommand> devcces;
        // Any scope that is not a Device, including null, is rejected because the device handle is
        // needed for the device predicate below.
        if (!Device.class.isInstance(scope))
        {
            throw new ScopeNotSupportedException(tuples, IdentificationType.devc.name());
        }
		DeviceCommandListFilter filter = DeviceManagementFactory.getInstance()
					.createDeviceCommandListFilter();
		
		// The tuple value must be spelled exactly like a DeviceCommandAction constant.
		// getEntityTuple writes it with name(), so a devc value produced there round-trips through
		// this lookup.
		DeviceCommandActionPredicate actionPre = filter.createActionPredicate(DeviceCommandAction
					.valueOf(name));
			DeviceCommandDevicePredicate predicate = filter.createDevicePredicate(((Device) scope)
					.getHandle());
			Set<Predicate> pred = new HashSet<Predicate>();
			((Set) pred).add(actionPre);
			((Set) pred).add(predicate);
			// Both predicates must hold, so only commands with that action on this one device are
			// listed.
			MatchAllPredicate maPre = filter.createMatchAllPredicate(pred);
			filter.setPredicate(maPre);
			devcces = invokeCsiReflectively(DeviceCommand.class,
				"oracle.csi.controls.DeviceManagementControl", "listDeviceCommands",
				new Class[] { DeviceCommandListFilter.class }, filter);


		s_logger.exiting(CLASS_NAME, methodName);
		return devcces;
	}

	@Override
	protected EntityTuple getEntityTuple(DeviceCommand entity) throws CsiException
	{
		// Emits the action's constant name, which is the same string search passes to
		// DeviceCommandAction.valueOf.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.devc.name(),
				entity.getAction().name());
		return entityTuple;
	}
}
