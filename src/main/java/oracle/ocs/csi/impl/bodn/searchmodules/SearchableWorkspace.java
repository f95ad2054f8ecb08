/*
 * Finds workspaces by name among the children of a community and names a workspace back as a
 * "wksp" tuple. search accepts only a Community scope. It builds a WorkspaceListFilter in FULL
 * projection whose match-all predicate combines a parent predicate on the community handle with a
 * name predicate. It then calls WorkspaceControl.listWorkspaces reflectively. getEntityTuple
 * returns the workspace name under the same key, so a workspace is identified by its name together
 * with the community it is searched in.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Community;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Workspace;
import oracle.csi.controls.WorkspaceFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.ParentPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.WorkspaceListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType="wksp")
public class SearchableWorkspace extends SearchableEntity<Workspace> 
{
	
	private enum IdentificationType {wksp};
	private static final String CLASS_NAME = SearchableWorkspace.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	@Override
	public Map<String, String> getDescription() {
		
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.wksp.name(),
				MessageFormat.format(getResourceString("ENTITY_DESC_WKSP"),IdentificationType.wksp.name()));
		return desc;
	}

	/* (non-Javadoc)
	 * @see oracle.ocs.csi.impl.bodn.impl.SearchableEntity#search(oracle.csi.Identifiable, java.util.List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ListResult<Workspace> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException,BodnParseException {
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		//only a community scope is supported
		if(!Community.class.isInstance(scope)){
			// This is thrown before the tuples are read; the exception carries the tuples and the
			// wksp key.
			throw new ScopeNotSupportedException(tuples,IdentificationType.wksp.name());
		}
		//create wksp filter for the search
		String name = getTypeValue(tuples,IdentificationType.wksp.name());
		WorkspaceListFilter wFilter = WorkspaceFactory.getInstance().createWorkspaceListFilter();
		// FULL rather than BASIC projection is requested for the listed workspaces.
		wFilter.setProjection(Projection.FULL);
		// The isInstance check above guarantees this cast succeeds, and the parent predicate ties
		// results to that community.
		ParentPredicate parentPred = wFilter.createParentPredicate(((Community)scope).getHandle());
		NamePredicate namePre = wFilter.createNamePredicate(name);
		Set<Predicate> pres = new HashSet<Predicate>();
		pres.add(parentPred);
		pres.add(namePre);
		// Both predicates must match. For example, community C and name Team lists only workspaces
		// named Team whose parent is C.
		MatchAllPredicate maPre = wFilter.createMatchAllPredicate(pres);
		wFilter.setPredicate(maPre);
		//Using the control get the list of workspaces matching the given filter
		ListResult<Workspace> allWorkspaces = invokeCsiReflectively(Workspace.class,
				"oracle.csi.controls.WorkspaceControl", 
				"listWorkspaces", 
				new Class[]{WorkspaceListFilter.class},wFilter);
		s_logger.exiting(CLASS_NAME, methodName);
		return allWorkspaces;

	}

	

	@Override
	protected EntityTuple getEntityTuple(Workspace entity)
			throws CsiException {
		// Only the name is stored; the community comes back as the scope when the tuple is
		// searched again.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.wksp.name(),entity.getName());
		return entityTuple;
	}

}
