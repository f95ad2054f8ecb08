package oracle.ocs.csi.impl.filters.ql;

import oracle.csi.ChangeStatus;

/**
 * Factory for translating Grove query filtering and sorting criteria into
 * respective ArtifactPredicates and sorting SortCriterias.
 */
public abstract class ArtifactPredicateFactory extends EntityPredicateFactory
{
    /**
     * Creates list of dictionaries for mapping EntityQL attributes
     * to corresponding EntityFilter methods of ArtifactPredicates.
     */
    public ArtifactPredicateFactory()
    {
        // Attribute type mappers.
        attributeTypeMapper.put("ChangeStatus".toLowerCase(), ChangeStatus.class);

        // Equal predicate mappers.
        equalsPredicateMethodMapper.put("ChangeStatus".toLowerCase(), "createChangeStatusPredicate");
    }

    @Override
    public String resolveClassName()
    {
        return "Artifact";
    }
}
