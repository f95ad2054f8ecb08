// Stand-in for the server's CSI factory of Workspace list filters.
package oracle.csi.controls;

import oracle.csi.filters.WorkspaceListFilter;

public class WorkspaceFactory
{
    private static final WorkspaceFactory s_instance = new WorkspaceFactory();

    public static WorkspaceFactory getInstance()
    {
        return s_instance;
    }

    public WorkspaceListFilter createWorkspaceListFilter()
    {
        return ListFilterProxy.create(WorkspaceListFilter.class);
    }
}
