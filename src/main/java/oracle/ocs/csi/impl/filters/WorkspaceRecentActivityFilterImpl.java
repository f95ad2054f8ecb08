/*
 * Recent-activity filter for workspaces that adds entity-type, performed-by and tag predicate
 * factories, plus a last-activity setting, to the inherited filter state. The factories return new
 * predicates without storing them, and only the setters change the filter.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.ActorHandle;
import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.GroupByOptions;
import oracle.csi.filters.PerformedByPredicate;
import oracle.csi.filters.RecentActivityListFilter;
import oracle.csi.filters.TagPredicate;
import oracle.csi.filters.WorkspaceRecentActivityFilter;

public class WorkspaceRecentActivityFilterImpl extends RecentActivityListFilterImpl implements WorkspaceRecentActivityFilter
{
	private static final long	serialVersionUID	= 1L;

	protected GroupByOptions	m_groupByWorkspace;
	/**
	 * Defaults to LAST_ACTIVITY_CLASS, which getLastActivity returns until setLastActivity
	 * replaces it; the setter stores its argument unchecked, null included.
	 */
	protected RecentActivityListFilter.LastActivity m_lastActivity = RecentActivityListFilter.LastActivity.LAST_ACTIVITY_CLASS;

	public WorkspaceRecentActivityFilterImpl()
	{
	}

	@Override
	public EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds)
	{
		return new EntityTypePredicate(bomTypeIds);
	}
	@Override
	public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes)
	{
		return new EntityTypePredicate(classTypes);
	}
	/**
	 * A single Class argument resolves to this overload rather than the varargs one. It requires a
	 * ConcreteBomType annotation on the class, since a missing one leaves cb null and throws a
	 * NullPointerException.
	 */
	@Override
	public EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> c)
	{
		ConcreteBomType cb = c.getAnnotation(ConcreteBomType.class);
		return new EntityTypePredicate(BomTypeId.lookup(cb.bomId()));
	}

	@Override
	public PerformedByPredicate createPerformedByPredicate(ActorHandle... actors)
	{
		return new PerformedByPredicate(actors);
	}

	@Override
	public TagPredicate createTagPredicate(LabelHandle... tags)
	{
		return new TagPredicate(tags);
	}
	
	@Override
	public RecentActivityListFilter.LastActivity getLastActivity()
	{
		return m_lastActivity;
	}

	@Override
	public void setLastActivity(RecentActivityListFilter.LastActivity lastActivity)
	{
		m_lastActivity = lastActivity;
	}
}
