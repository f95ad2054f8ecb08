package oracle.ocs.csi.impl.filters.ql;

/**
 * Factory for translating Grove query filtering and sorting criteria into 
 * respective filter predicates and sorting criteria. 
 */
public abstract class FolderPredicateFactory extends ArtifactPredicateFactory
{
}
