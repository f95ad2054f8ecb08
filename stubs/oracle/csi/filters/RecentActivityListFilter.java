// Stand-in for the server's CSI API: base of the recent-activity list filters.
package oracle.csi.filters;

import java.util.Date;
import java.util.Set;

import oracle.csi.EntityActivityType;

public interface RecentActivityListFilter extends ListFilter
{
    enum LastActivity
    {
        LAST_ACTIVITY_CLASS, LAST_ACTIVITY_ENTITY
    }

    void setPredicate(Predicate predicate);

    Predicate getPredicate();

    MatchAllPredicate createMatchAllPredicate(Set<Predicate> predicates);

    PerformedOnPredicate createPerformedOnPredicate(Date olderDate, Date newerDate);

    EntityActivityTypePredicate createActivityTypePredicate(Set<EntityActivityType> activityTypes);

    EntityActivityTypePredicate createActivityTypePredicate(EntityActivityType activityType,
        EntityActivityType... activityTypes);

    GroupByOptions createGroupByOptions(int size);

    boolean getCountBulkAsOne();

    void setCountBulkAsOne(boolean countBulkAsOne);

    NumericPagingOptions createPagingOptions(int startPosition, PagingOptions.FetchMode fetchMode, int count);

    NumericPagingOptions getPagingOptions();

    void setPagingOptions(NumericPagingOptions pagingOptions);
}
