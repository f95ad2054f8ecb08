// Stand-in for the server's CSI API: popular entities of a workspace.
package oracle.csi.filters;

import oracle.csi.ActorHandle;
import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.LabelHandle;

public interface WorkspacePopularEntityListFilter extends PopularEntityListFilter
{
    EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds);

    @SuppressWarnings("unchecked")
    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes);

    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> classType);

    PerformedByPredicate createPerformedByPredicate(ActorHandle... actors);

    TagPredicate createTagPredicate(LabelHandle... tags);
}
