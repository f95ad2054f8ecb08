/*
 * Looks up workflow templates by key within the given scope and names a template back as a "wftm"
 * tuple. search wraps the scope's handle in a one-element list and builds a scope predicate from
 * that list and the key read from the tuples. It then calls WorkflowControl.listWorkflowTemplates
 * reflectively with the filter. The identifying value is the template key rather than a name, and
 * getEntityTuple reads it from getTemplateKey, so both directions use the same value.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.IdentifiableHandle;
import oracle.csi.WorkflowTemplate;
import oracle.csi.controls.WorkflowFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.WorkflowTemplateListFilter;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType="wftm")
public class SearchableWorkflowTemplate extends SearchableEntity<WorkflowTemplate>{

	
	private enum IdentificationType {wftm};
	private static final String CLASS_NAME = SearchableWorkflowTemplate.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	@Override
	public Map<String, String> getDescription() {
		
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.wftm.name(),
				MessageFormat.format(getResourceString("ENTITY_DESC_WFTM"),IdentificationType.wftm.name()));
		return desc;
	}

	@Override
	public ListResult<WorkflowTemplate> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException,BodnParseException {
		
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		WorkflowTemplateListFilter f = 
			WorkflowFactory.getInstance().createWorkflowTemplateListFilter();
		String key = getTypeValue(tuples, IdentificationType.wftm.name());
		// The scope predicate takes a list of handles; here it always holds just the caller's
		// scope. scope must be non-null because getHandle is called on it.
		List<IdentifiableHandle> lh = new LinkedList<IdentifiableHandle>();
		lh.add(scope.getHandle());
		Predicate pred = f.createScopePredicate(lh,key);
		f.setPredicate(pred);
		// This is logged at FINE, so it appears only when this logger is enabled at that level.
		s_logger.log(Level.FINE, "Listing Workflow Templates for key : " + key) ;
		ListResult<WorkflowTemplate> h =  invokeCsiReflectively(WorkflowTemplate.class, 
			"oracle.csi.controls.WorkflowControl", "listWorkflowTemplates", 
			new Class[] { WorkflowTemplateListFilter.class}, f);	
		s_logger.exiting(CLASS_NAME, methodName);
		return h;
	}
	@Override
	protected EntityTuple getEntityTuple(WorkflowTemplate entity) throws CsiException {
		
		// The template key, not a display name, is the tuple value, matching the key search passes
		// to the scope predicate.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.wftm.name(),entity.getTemplateKey());
		return entityTuple;
	}

}
