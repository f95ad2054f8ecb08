// Stand-in for the server's CSI API: recent activity on one entity.
package oracle.csi.filters;

import oracle.csi.ActorHandle;

public interface EntityRecentActivityFilter extends RecentActivityListFilter
{
    PerformedByPredicate createPerformedByPredicate(ActorHandle... actors);

    LastActivity getLastActivity();

    void setLastActivity(LastActivity lastActivity);
}
