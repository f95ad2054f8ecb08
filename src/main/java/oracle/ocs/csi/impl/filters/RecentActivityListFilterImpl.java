/*
 * Shared base for recent-activity list filters, holding a predicate, paging options and a
 * bulk-count flag on top of what ListFilterImpl provides. Setters store these values directly and
 * getters return them. The create methods build predicates, group-by options and paging options
 * from their arguments. None of them stores its result, so a caller combines the pieces and hands
 * them to setPredicate or setPagingOptions. Subclasses add factories for their own predicate
 * kinds.
 */
package oracle.ocs.csi.impl.filters;

import java.util.Date;
import java.util.Set;

import oracle.csi.EntityActivityType;
import oracle.csi.filters.EntityActivityTypePredicate;
import oracle.csi.filters.GroupByOptions;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NumericPagingOptions;
import oracle.csi.filters.PagingOptions;
import oracle.csi.filters.PerformedOnPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.RecentActivityListFilter;
import oracle.ocs.csi.impl.GroupByOptionsImpl;

public abstract class RecentActivityListFilterImpl extends ListFilterImpl implements RecentActivityListFilter
{
	private static final long	serialVersionUID	= 1L;

	protected Predicate				m_predicate;
	/**
	 * Defaults to true; getCountBulkAsOne reports true until setCountBulkAsOne changes it.
	 */
	protected boolean				m_countBulkAsOne	= true;
	protected NumericPagingOptions	m_pagingOptions;

	public RecentActivityListFilterImpl()
	{
		super();
	}

	@Override
	public void setPredicate(Predicate p)
	{
		m_predicate = p;
	}

	@Override
	public Predicate getPredicate()
	{
		return m_predicate;
	}

	@Override
	public MatchAllPredicate createMatchAllPredicate(Set<Predicate> p)
	{
		return new MatchAllPredicate(p);
	}

	@Override
	public PerformedOnPredicate createPerformedOnPredicate(Date olderDate, Date newerDate)
	{
		return new PerformedOnPredicate(olderDate, newerDate);
	}

	@Override
	public EntityActivityTypePredicate createActivityTypePredicate(Set<EntityActivityType> activityTypes)
	{
		return new EntityActivityTypePredicate(activityTypes);
	}

	/**
	 * The first type is a separate parameter, so at least one type must be given; the varargs rest
	 * may be empty.
	 */
	@Override
	public EntityActivityTypePredicate createActivityTypePredicate(EntityActivityType activityType1, EntityActivityType... activityTypes)
	{
		return new EntityActivityTypePredicate(activityType1, activityTypes);
	}

	@Override
	public GroupByOptions createGroupByOptions(int size)
	{
		return new GroupByOptionsImpl(size);
	}

	@Override
	public boolean getCountBulkAsOne()
	{
		return m_countBulkAsOne;
	}

	@Override
	public void setCountBulkAsOne(boolean bulk_flag)
	{
		m_countBulkAsOne = bulk_flag;
	}
	@Override
	public NumericPagingOptions createPagingOptions(int startPosition, PagingOptions.FetchMode fm, int count)
	{
		return new NumericPagingOptions(startPosition, fm, count);
	}
	@Override
	public NumericPagingOptions getPagingOptions()
	{
		return m_pagingOptions;
	}
	@Override
	public void setPagingOptions(NumericPagingOptions po)
	{
		m_pagingOptions = po;
	}

}
