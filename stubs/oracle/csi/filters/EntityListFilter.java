// Stand-in for the server's CSI API: the list filter of entities (projection, predicate, sort).
package oracle.csi.filters;

import java.util.Date;
import java.util.List;
import java.util.Set;

import oracle.csi.AccessorHandle;
import oracle.csi.ActorHandle;
import oracle.csi.BomTypeId;
import oracle.csi.CategoryHandle;
import oracle.csi.Entity;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;
import oracle.csi.projections.Projection;

public interface EntityListFilter<T extends Entity> extends ListFilter
{
    void setProjection(Projection projection);

    Projection getProjection();

    void setPredicate(Predicate predicate);

    Predicate getPredicate();

    void setSortCriteria(SortCriteria sortCriteria);

    SortCriteria getSortCriteria();

    NamePredicate createNamePredicate(String nameMatch);

    OwnerPredicate createOwnerPredicate(AccessorHandle owner);

    CreatedByPredicate createCreatedByPredicate(ActorHandle actor);

    CreatedOnPredicate createCreatedOnPredicate(Date startDate, Date endDate);

    ModifiedOnPredicate createModifiedOnPredicate(Date startDate, Date endDate);

    ModifiedByPredicate createModifiedByPredicate(ActorHandle modifier);

    EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds);

    @SuppressWarnings("unchecked")
    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes);

    MatchAllPredicate createMatchAllPredicate(Set<Predicate> predicates);

    MatchAnyPredicate createMatchAnyPredicate(Set<Predicate> predicates);

    MatchNotPredicate createNotPredicate(Predicate predicate);

    NameSortCriteria createNameSortCriteria(boolean ascending);

    ModifiedOnSortCriteria createModifiedOnSortCriteria(boolean ascending);

    CompoundSortCriteria createCompoundSortCriteria(List<SortCriteria> list, boolean ascending);

    LabelPredicate createLabelPredicate(LabelHandle label);

    CategoryPredicate createCategoryPredicate(CategoryHandle category);
}
