/*
 * Resolves the "exus" segment into expertise user scopes by name. search requires the parent scope
 * to be a Community. It then lists expertise user scopes through the expertise profile
 * configuration control, using a filter that holds only a name predicate at BASIC projection.
 * getEntityTuple maps an entity back to its exus name tuple, and getDescription gives the
 * localized label.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Community;
import oracle.csi.CsiException;
import oracle.csi.ExpertiseUserScope;
import oracle.csi.Identifiable;
import oracle.csi.controls.ExpertiseFactory;
import oracle.csi.filters.ExpertiseUserScopeListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "exus")
public class SearchableExpertiseUserScope extends SearchableEntity<ExpertiseUserScope>
{
	private static final String CLASS_NAME = SearchableExpertiseUserScope.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType
	{
		exus;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		desc.put(IdentificationType.exus.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_EXUS"), IdentificationType.exus.name()));
		return desc;
	}

	@Override
	public ListResult<ExpertiseUserScope> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		ListResult<ExpertiseUserScope> allExus;
		// The Community only gates the search; its handle is not added to the filter, so the
		// listing is by name alone.
		if (!Community.class.isInstance(scope))
		{
			throw new ScopeNotSupportedException(tuples, IdentificationType.exus.name());
		}
		String name = getTypeValue(tuples, IdentificationType.exus.name());

		ExpertiseUserScopeListFilter exusf = ExpertiseFactory.getInstance()
				.createExpertiseUserScopeListFilter();

		// A single predicate is set directly because the name is the only condition.
		NamePredicate nameP = exusf.createNamePredicate(name);
		exusf.setPredicate(nameP);
		exusf.setProjection(Projection.BASIC);
		allExus = invokeCsiReflectively(
				ExpertiseUserScope.class,
				"oracle.csi.controls.ExpertiseProfileConfigurationControl",
				"listExpertiseUserScopes",
				new Class[] { ExpertiseUserScopeListFilter.class }, exusf);

		s_logger.exiting(CLASS_NAME, methodName);
		return allExus;
	}

	@Override
	protected EntityTuple getEntityTuple(ExpertiseUserScope entity) throws CsiException
	{
		// The name written here is what the name predicate in search matches.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.exus.name(), entity.getName());
		return entityTuple;
	}
}
