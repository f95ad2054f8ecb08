// Stand-in for the server's CSI API: recent activity of a user.
package oracle.csi.filters;

import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;
import oracle.csi.WorkspaceHandle;

public interface UserRecentActivityFilter extends RecentActivityListFilter
{
    EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds);

    @SuppressWarnings("unchecked")
    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes);

    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> classType);

    TagPredicate createTagPredicate(LabelHandle... tags);

    RecentActivityWorkspacePredicate createWorkspacePredicate(WorkspaceHandle... workspaces);
}
