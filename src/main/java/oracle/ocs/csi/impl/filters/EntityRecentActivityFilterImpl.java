/*
 * Recent-activity filter that adds a performed-by predicate factory and a last-activity setting,
 * which starts as LAST_ACTIVITY_CLASS until setLastActivity replaces it.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.ActorHandle;
import oracle.csi.filters.EntityRecentActivityFilter;
import oracle.csi.filters.PerformedByPredicate;
import oracle.csi.filters.RecentActivityListFilter;

/**
 * Corresponding implementation class for oracle.csi.filters.EntityRecentActivityFilter
 *
 */
public class EntityRecentActivityFilterImpl extends RecentActivityListFilterImpl implements EntityRecentActivityFilter
{
    private static final long serialVersionUID = 1L;

    protected RecentActivityListFilter.LastActivity m_lastActivity = RecentActivityListFilter.LastActivity.LAST_ACTIVITY_CLASS;

    public PerformedByPredicate createPerformedByPredicate(ActorHandle ... actors)
    {
        return new PerformedByPredicate(actors);
    }


    public RecentActivityListFilter.LastActivity getLastActivity()
    {
        return m_lastActivity;
    }

    public void setLastActivity(RecentActivityListFilter.LastActivity lastActivity)
    {
        // Stores whatever is passed, including null; the initial default is not restored.
        m_lastActivity = lastActivity;
    }
}
