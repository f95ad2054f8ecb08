/*
 * Finds workspace templates by name within a community and names a template back as a "wstp"
 * tuple. search accepts only a Community scope. It builds a WorkspaceTemplateListFilter in FULL
 * projection with a single name predicate, then calls
 * WorkspaceTemplateControl.listWorkspaceTemplates reflectively with the community handle and the
 * filter. The community narrows results through the control's handle argument rather than through
 * a parent predicate in the filter. getEntityTuple returns the template name under the same key.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Community;
import oracle.csi.CommunityHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.WorkspaceTemplate;
import oracle.csi.controls.WorkspaceTemplateFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.WorkspaceTemplateListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType="wstp")
public class SearchableWorkspaceTemplate extends SearchableEntity<WorkspaceTemplate>{

	
	private enum IdentificationType {wstp};
	private static final String CLASS_NAME = SearchableWorkspaceTemplate.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	@Override
	public Map<String, String> getDescription() {
		
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.wstp.name(),
				MessageFormat.format(getResourceString("ENTITY_DESC_WSTP"),IdentificationType.wstp.name()));
		return desc;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ListResult<WorkspaceTemplate> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException,BodnParseException {
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		// Non-community scopes are rejected before any tuple value is read. A null scope is
		// rejected too, since isInstance returns false for null.
		if(!Community.class.isInstance(scope)){
			throw new ScopeNotSupportedException(tuples,IdentificationType.wstp.name());
		}
		//create wstp filter for the search
		String name = getTypeValue(tuples,IdentificationType.wstp.name());

		WorkspaceTemplateListFilter wFilter = WorkspaceTemplateFactory.getInstance().createWorkspaceTemplateListFilter();
		wFilter.setProjection(Projection.FULL);
		
		// The name is the filter's only predicate, so no match-all wrapper is built for it.
		NamePredicate namePred = wFilter.createNamePredicate(name);
		wFilter.setPredicate(namePred);

		// The Class array lists CommunityHandle then the filter, matching the order of the two
		// trailing arguments; the isInstance check above makes the handle a community's.
		ListResult<WorkspaceTemplate> hList = invokeCsiReflectively(WorkspaceTemplate.class,
				"oracle.csi.controls.WorkspaceTemplateControl", "listWorkspaceTemplates", new Class[]{CommunityHandle.class,WorkspaceTemplateListFilter.class},
				scope.getHandle(),wFilter);
		s_logger.exiting(CLASS_NAME, methodName);
		return hList;

	}

	
	@Override
	protected EntityTuple getEntityTuple(WorkspaceTemplate entity)
			throws CsiException {
		
		// The template name is the tuple value; search finds it again only within the community
		// given as scope.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.wstp.name(),entity.getName());
		return entityTuple;
	}

}
