/*
 * Finds workflow schemas by name and names a schema back as a "wfsc" tuple. search builds a
 * WorkflowSchemaListFilter in BASIC projection with a single name predicate and passes it to
 * WorkflowControl.listWorkflowSchemas reflectively. The scope argument is never read, so the
 * lookup is the same whatever scope the caller supplies. getEntityTuple returns the schema name
 * under the same key that search reads back.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.WorkflowSchema;
import oracle.csi.controls.WorkflowFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.WorkflowSchemaListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType = "wfsc")
public class SearchableWorkflowSchema extends
		SearchableEntity<WorkflowSchema> {

	/**
	 * This is the only tuple key handled here. Its name() is the map key in getDescription and the
	 * tuple key in both search and getEntityTuple.
	 */
	private enum IdentificationType {
		wfsc
	};

	private static final String CLASS_NAME = SearchableWorkflowSchema.class
			.getName();

	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	@Override
	public Map<String, String> getDescription() {
		Map<String, String> desc = new Hashtable<String, String>();
		// There is one entry keyed by the type name, which is also passed as the first format
		// argument of the resource text.
		desc.put(
				IdentificationType.wfsc.name(),
				MessageFormat.format(
						getResourceString("ENTITY_DESC_WFSC"),
						IdentificationType.wfsc.name()));
		return desc;
	}

	@Override
	public ListResult<WorkflowSchema> search(final Identifiable scope,
			final List<EntityTuple> tuples) throws CsiException,BodnParseException {
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		//create search filter
		WorkflowSchemaListFilter filter = 
			WorkflowFactory.getInstance().createWorkflowSchemaListFilter();
		//setting the projection as basic
		filter.setProjection(Projection.BASIC);
		//extract the name property
		String name = getTypeValue(tuples, IdentificationType.wfsc.name());
		//create name predicate
		NamePredicate namePre = filter.createNamePredicate(name);
		// The name predicate is the only criterion; no parent or scope predicate is added, so
		// matches are not limited by scope.
		filter.setPredicate(namePre);
		
		//invoke the control
		ListResult<WorkflowSchema> WorkflowSchemas = invokeCsiReflectively(
					WorkflowSchema.class,
					"oracle.csi.controls.WorkflowControl",
					"listWorkflowSchemas", 
					new Class[] { WorkflowSchemaListFilter.class }, filter);

		s_logger.exiting(CLASS_NAME, methodName);
		return WorkflowSchemas;
	}

	@Override
	protected EntityTuple getEntityTuple(WorkflowSchema entity)
			throws CsiException {
		// The tuple value is the schema name, so passing it back to search lists every schema with
		// that name.
		EntityTuple entityTuple = new EntityTuple(
				IdentificationType.wfsc.name(), 
				entity.getName());
		return entityTuple;
	}

}
