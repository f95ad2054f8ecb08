// Stand-in for the server's CSI API: the list filter of popular entities.
package oracle.csi.filters;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public interface PopularEntityListFilter extends Serializable
{
    void setPredicate(Predicate predicate);

    Predicate getPredicate();

    MatchAllPredicate createMatchAllPredicate(Set<Predicate> predicates);

    PerformedOnPredicate createPerformedOnPredicate(Date olderDate, Date newerDate);

    NumericPagingOptions createPagingOptions(int startPosition, PagingOptions.FetchMode fetchMode, int count);

    NumericPagingOptions getPagingOptions();

    void setPagingOptions(NumericPagingOptions pagingOptions);
}
