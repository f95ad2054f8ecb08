// Stand-in for the server's CSI API: recent activity across a user's network.
package oracle.csi.filters;

import oracle.csi.BomTypeId;
import oracle.csi.EntityHandle;
import oracle.csi.Workspace;

public interface NetworkRecentActivityFilter extends RecentActivityListFilter
{
    GroupByOptions getNetworkGroupByOptions();

    @SuppressWarnings("rawtypes")
    Class getGroupByClassType();

    @SuppressWarnings("rawtypes")
    void setNetworkGroupByOptions(Class groupByClassType, GroupByOptions options);

    WorkspaceTypePredicate createWorkspaceTypePredicate(Class<? extends Workspace> workspaceType);

    EntityTypePredicate createEntityTypePredicate(BomTypeId... bomTypeIds);

    @SuppressWarnings("unchecked")
    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle>... classTypes);

    EntityTypePredicate createEntityTypePredicate(Class<? extends EntityHandle> classType);

    WorkspaceNameSortCriteria createWorkspaceNameSortCriteria(boolean ascending);

    RecentActivityTypeSortCriteria createRecentActivityTypeSortCriteria(boolean ascending);

    void setSortCriteria(SortCriteria sortCriteria);

    SortCriteria getSortCriteria();
}
