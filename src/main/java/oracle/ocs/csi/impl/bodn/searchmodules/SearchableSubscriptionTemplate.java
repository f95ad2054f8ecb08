/*
 * Resolves the subt key to a subscription template by name, without regard to scope. search reads
 * the name from the tuples and calls SubscriptionControl.lookupSubscriptionTemplate through
 * invokeCsiReflectivelyAndLoad, passing that name and the BASIC projection. getDescription labels
 * the key, and getEntityTuple maps a template back to a subt tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.SubscriptionTemplate;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "subt")
@RootNode
public class SearchableSubscriptionTemplate extends SearchableEntity<SubscriptionTemplate> {
	
	private static final String CLASS_NAME = SearchableSubscriptionTemplate.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	private enum IdentificationType {
		subt // SubscriptionTemplate
	}
	
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		// Single quotes in the resource pattern act as MessageFormat escapes, so a literal
		// apostrophe in the ENTITY_DESC_SUBT text must be written twice.
		desc.put(IdentificationType.subt.name() , MessageFormat.format(getResourceString("ENTITY_DESC_SUBT"), IdentificationType.subt.name()));
		return desc;
	}

	@Override
	public ListResult<SubscriptionTemplate> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		
		String name = getTypeValue(tuples, IdentificationType.subt.name());
		
		// The Class array pairs String with the name and Projection with BASIC, in the order
		// lookupSubscriptionTemplate declares them.
		ListResult<SubscriptionTemplate> ppList = invokeCsiReflectivelyAndLoad(SubscriptionTemplate.class,
				"oracle.csi.controls.SubscriptionControl", "lookupSubscriptionTemplate",
				new Class[] { String.class, Projection.class }, name, Projection.BASIC);
		return ppList;
	}

	@Override
	protected EntityTuple getEntityTuple(SubscriptionTemplate entity) throws CsiException {
		// Same subt key that search reads, paired with the template's name.
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.subt.name(), entity.getName());
		return entityTuple;
	}
}
