/*
 * Resolves the "enpr" segment into enterprises; the RootNode annotation marks this type as a path
 * root. search accepts only a null scope and lists enterprises through the community control at
 * FULL projection. When getTypeValue returns an enpr value, the list is narrowed by name. When it
 * returns null, no predicate is set and every enterprise the control lists is returned.
 * getEntityTuple maps an enterprise to its name tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Enterprise;
import oracle.csi.Identifiable;
import oracle.csi.controls.CommunityFactory;
import oracle.csi.filters.EnterpriseListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "enpr")
@RootNode
public class SearchableEnterprise extends SearchableEntity<Enterprise>
{

	private static final String CLASS_NAME = SearchableEnterprise.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType
	{
		enpr;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		desc.put(IdentificationType.enpr.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_ENPR"), IdentificationType.enpr.name()));
		return desc;
	}

	@Override
	public ListResult<Enterprise> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		ListResult<Enterprise> allEnterprises;

		// A non-null scope means an enterprise was addressed below another entity, which this root
		// type rejects after logging the reason.
		if (scope != null)
		{
			s_logger.logp(Level.INFO, CLASS_NAME, methodName,
					"Enterprise being a root node, should be searched only at root.");
			throw new ScopeNotSupportedException(tuples, IdentificationType.enpr.name());
		}

		String name = getTypeValue(tuples, IdentificationType.enpr.name());

		EnterpriseListFilter filter = CommunityFactory.getInstance().createEnterpriseListFilter();

		// FULL projection, unlike the BASIC projection used by the sibling searches, requests all
		// attributes of each enterprise.
		filter.setProjection(Projection.FULL);

		// For example, tuples with enpr=X produce a name predicate for X, while a null name leaves
		// the filter without any predicate.
		if (name != null)
		{
			NamePredicate namePre = filter.createNamePredicate(name);
			filter.setPredicate(namePre);
		}
		allEnterprises = invokeCsiReflectively(Enterprise.class,
				"oracle.csi.controls.CommunityControl", "listEnterprises",
				new Class[] { EnterpriseListFilter.class }, filter);

		return allEnterprises;
	}

	@Override
	protected EntityTuple getEntityTuple(Enterprise entity) throws CsiException
	{
		// The name emitted here is what search matches when a name predicate is set.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.enpr.name(), entity.getName());
		return entityTuple;
	}

}
