package oracle.ocs.csi.impl.filters.ql;

import oracle.csi.Community;

/**
 * Factory for translating Grove query filtering and sorting criteria into 
 * respective WorkspacePredicates and sorting SortCriterias
 */
public abstract class BaseWorkspacePredicateFactory extends ScopePredicateFactory
{
	/**
	 * Creates list of dictionaries for mapping EntityQL attributes
	 * to corresponding EntityFilter methods of WorkspacePredicate.
	 */
	public BaseWorkspacePredicateFactory()
	{
		// Attribute type mappers.
		attributeTypeMapper.put("Parent".toLowerCase(), Community.class);
		// Parent is mapped only for equality and Description only for Like and sorting. Keys are
		// stored lowercased, so a lookup must lowercase the attribute name to match.
		attributeTypeMapper.put("Description".toLowerCase(), String.class);
		
		// Equal predicate mappers.
		equalsPredicateMethodMapper.put("Parent".toLowerCase(),
				"createParentPredicate");
		
		// Like predicate mappers.
		likePredicateMethodMapper.put("Description".toLowerCase(),
				"createDescriptionPredicate");
		
		// Sort criteria mappers.
		sortCriteriaMethodMapper.put("Description".toLowerCase(),
				"createDescriptionSortCriteria");
	}
	
}
