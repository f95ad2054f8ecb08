/*
 * Looks up a sensitivity by name for the acsn key. search reads the name from the tuples and calls
 * AccessControl.findSensitivity through invokeCsiReflectivelyAndLoad, passing the scope's handle
 * and that name. getDescription labels the key, and getEntityTuple maps a sensitivity back to an
 * acsn tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Sensitivity;
import oracle.csi.filters.ListResult;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "acsn")
public class SearchableSensitivity extends SearchableEntity<Sensitivity> {
	
	private static final String CLASS_NAME = SearchableSensitivity.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	private enum IdentificationType {
		acsn // Sensitivity
	}
	
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.acsn.name() , MessageFormat.format(getResourceString("ENTITY_DESC_ACSN"), IdentificationType.acsn.name()));
		return desc;
	}

	@Override
	public ListResult<Sensitivity> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// scope must be non-null here, because its handle fills the ContainerHandle parameter
		// declared in the Class array below.
		String name = getTypeValue(tuples, IdentificationType.acsn.name());
		
		// The Class array and trailing arguments line up one to one: ContainerHandle with the
		// handle, String with the name.
		ListResult<Sensitivity> aRole = invokeCsiReflectivelyAndLoad(Sensitivity.class,
				"oracle.csi.controls.AccessControl", "findSensitivity",
				new Class[] { ContainerHandle.class, String.class }, scope.getHandle(), name);
		s_logger.exiting(CLASS_NAME, methodName);
		return aRole;
	}

	@Override
	protected EntityTuple getEntityTuple(Sensitivity entity) throws CsiException {
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.acsn.name(), entity.getName());
		return entityTuple;
	}
}
