/*
 * Looks up workflows by name, optionally narrowed to those created by one actor, and names a
 * workflow back as a "wkfl" tuple. search builds a WorkflowListFilter in BASIC projection. Its
 * match-all predicate combines a name predicate with, when the scope is an Actor, a created-by
 * predicate on that actor's handle. The filter then goes to WorkflowControl.listWorkflows
 * reflectively. Any other scope, including null, adds no restriction rather than being rejected.
 * getEntityTuple returns the workflow name under the same key.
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
import oracle.csi.ActorHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Workflow;
import oracle.csi.controls.WorkflowFactory;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.WorkflowListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType="wkfl")
public class SearchableWorkflow extends SearchableEntity<Workflow>{

	private enum IdentificationType {wkfl};
	private static final String CLASS_NAME = SearchableWorkflow.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	@Override
	public Map<String, String> getDescription() {
		
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.wkfl.name(),
				MessageFormat.format(getResourceString("ENTITY_DESC_WKLF"),IdentificationType.wkfl.name()));
		return desc;
	}

	@Override
	public ListResult<Workflow> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException,BodnParseException {
		
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		//extracting name of the workflow
		String name = getTypeValue(tuples,IdentificationType.wkfl.name());
		
		//creating the filter options
		
		WorkflowListFilter filter =  WorkflowFactory.getInstance().createWorkflowListFilter();
		filter.setProjection(Projection.BASIC);
		NamePredicate namePre = filter.createNamePredicate(name);
		
		// The predicates are gathered in a set so one match-all can combine one or two of them;
		// with a non-actor scope, the match-all wraps the name predicate alone.
		Set<Predicate> pres = new HashSet<Predicate>();
		pres.add(namePre);
		//if the scope is an actor, add created by predicate to the filter
		if(Actor.class.isInstance(scope)){
			// An Actor scope's handle is cast to ActorHandle, and the predicate keeps only
			// workflows created by that actor. For example, actor A with name X finds only A's
			// workflows named X.
			CreatedByPredicate createdByPre = filter.createCreatedByPredicate((ActorHandle)scope.getHandle());
			pres.add(createdByPre);
		}
		MatchAllPredicate maPre = filter.createMatchAllPredicate(pres);
		// Every predicate in the set must hold for a workflow to be listed.
		filter.setPredicate(maPre);
		
		//We are ready with the workflow list filter query this workflow
		
		ListResult<Workflow> Workflows = (ListResult)invokeCsiReflectively(Workflow.class,
				"oracle.csi.controls.WorkflowControl",
				"listWorkflows", 
				new Class[]{WorkflowListFilter.class}, filter);
		s_logger.exiting(CLASS_NAME, methodName);
		return Workflows;
		
	}
		

	@Override
	protected EntityTuple getEntityTuple(Workflow entity) throws CsiException {
		
		// Only the name goes into the tuple; any creator narrowing comes from the scope when the
		// tuple is searched again.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.wkfl.name(),entity.getName());
		return entityTuple;
	}

}
