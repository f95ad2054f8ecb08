package oracle.ocs.csi.impl.filters.ql;

/**
 * Factory for translating Grove query filtering and sorting criteria into 
 * respective filter predicates and sorting criteria. 
 */
public abstract class MarkedEntityPredicateFactory extends ArtifactPredicateFactory
{
	/**
	 * Creates list of dictionaries for mapping EntityQL attributes
	 * to corresponding EntityFilter methods of MarkedEntityPredicates.
	 */
	public MarkedEntityPredicateFactory()
	{
		// Attribute type mappers.
		attributeTypeMapper.put("Deleted".toLowerCase(), Boolean.class);
			
		// Equal predicate mappers.
		equalsPredicateMethodMapper.put("Deleted".toLowerCase(), 
				"createIsDeletedPredicate");	}
	
}
