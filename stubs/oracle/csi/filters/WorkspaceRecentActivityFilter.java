// Stand-in for the server's CSI API: recent activity in a workspace.
package oracle.csi.filters;

import oracle.csi.ActorHandle;
import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;

public interface WorkspaceRecentActivityFilter extends RecentActivityListFilter
{
    EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds);

    @SuppressWarnings("unchecked")
    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes);

    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> classType);

    PerformedByPredicate createPerformedByPredicate(ActorHandle... actors);

    TagPredicate createTagPredicate(LabelHandle... tags);

    LastActivity getLastActivity();

    void setLastActivity(LastActivity lastActivity);
}
