package oracle.ocs.csi.impl.filters.ql;

/**
 * Factory for translating Grove query filtering and sorting criteria into
 * respective filter predicates and sorting criteria.
 */
public class ContainedArtifactPredicateFactory extends DocumentPredicateFactory
{
	/**
	 * Created eagerly when the class is initialised; getInstance hands out this shared instance
	 * rather than a new factory.
	 */
	static ContainedArtifactPredicateFactory singleton =
			new ContainedArtifactPredicateFactory();

	/**
	 * Get singleton instance of ContainedArtifactPredicateFactory class.
	 * @return singleton instance of ContainedArtifactPredicateFactory.
	 */
	public static ContainedArtifactPredicateFactory getInstance()
	{
		return singleton;
	}

	/**
	 * Get collection base class name.
	 * 
	 * @return collection base type class name.
	 */
	@Override
	public String resolveClassName()
	{
		// Overrides the inherited name so contained artifacts resolve against the Artifact class.
		return "Artifact";
	}
}
