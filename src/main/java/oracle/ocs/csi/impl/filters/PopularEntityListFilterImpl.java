/*
 * Holds the settings of a popular-entity list filter: a predicate and numeric paging options, each
 * stored by its setter and returned by its getter. The create methods build new predicate or
 * paging objects from their arguments and store nothing. A caller must therefore pass what they
 * return to the matching setter.
 */
package oracle.ocs.csi.impl.filters;

import java.util.Date;
import java.util.Set;

import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NumericPagingOptions;
import oracle.csi.filters.PagingOptions;
import oracle.csi.filters.PerformedOnPredicate;
import oracle.csi.filters.PopularEntityListFilter;
import oracle.csi.filters.Predicate;

public class PopularEntityListFilterImpl implements PopularEntityListFilter
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Both fields stay null until their setters run; no defaults are supplied.
	 */
	protected Predicate				m_predicate;
	protected NumericPagingOptions	m_pagingOptions;

	public PopularEntityListFilterImpl()
	{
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
