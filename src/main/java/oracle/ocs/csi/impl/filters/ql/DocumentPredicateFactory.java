package oracle.ocs.csi.impl.filters.ql;

/**
 * Factory for translating Grove query filtering and sorting criteria into
 * respective DocumentPredicates and sorting SortCriterias.
 */
public abstract class DocumentPredicateFactory extends ArtifactPredicateFactory
{
    @Override
    public String resolveClassName()
    {
        return "Document";
    }
}
