/*
 * Looks up a role definition by name inside a scope for the acrd key. search accepts only a Scope
 * and reads the name from the tuples. It calls AccessControl.findRoleDefinition with the scope
 * handle and that name through invokeCsiReflectivelyAndLoad and returns that ListResult.
 * getDescription and getEntityTuple supply the label and the reverse mapping to an acrd tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.RoleDefinition;
import oracle.csi.Scope;
import oracle.csi.ScopeHandle;
import oracle.csi.filters.ListResult;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "acrd")
public class SearchableRoleDefinition extends SearchableEntity<RoleDefinition> {
	
	private static final String CLASS_NAME = SearchableRoleDefinition.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	private enum IdentificationType {
		acrd // Role
	}
	
	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.acrd.name() , MessageFormat.format(getResourceString("ENTITY_DESC_ACRD"), IdentificationType.acrd.name()));
		return desc;
	}

	@Override
	public ListResult<RoleDefinition> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException {
		String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// Class.isInstance returns false for null, so a null scope is reported as
		// ScopeNotSupportedException rather than failing later with NullPointerException.
		if(!(Scope.class.isInstance(scope))){
			throw new ScopeNotSupportedException(tuples, IdentificationType.acrd.name());
		}
		String name = getTypeValue(tuples, IdentificationType.acrd.name());
		
		// findRoleDefinition takes the scope handle and the plain name, so no filter or projection
		// is built here, unlike the list-based lookups.
		ListResult<RoleDefinition> aRole = invokeCsiReflectivelyAndLoad(RoleDefinition.class,
				"oracle.csi.controls.AccessControl", "findRoleDefinition",
				new Class[] { ScopeHandle.class, String.class }, scope.getHandle(), name);
		s_logger.exiting(CLASS_NAME, methodName);
		return aRole;
	}

	@Override
	protected EntityTuple getEntityTuple(RoleDefinition entity) throws CsiException {
		// Uses the same acrd key that search passes to getTypeValue, paired with the role's name.
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.acrd.name(), entity.getName());
		return entityTuple;
	}
}
