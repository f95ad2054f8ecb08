// Stand-in for the server's CSI factory of WorkspaceTemplate list filters.
package oracle.csi.controls;

import oracle.csi.filters.WorkspaceTemplateListFilter;

public class WorkspaceTemplateFactory
{
    private static final WorkspaceTemplateFactory s_instance = new WorkspaceTemplateFactory();

    public static WorkspaceTemplateFactory getInstance()
    {
        return s_instance;
    }

    public WorkspaceTemplateListFilter createWorkspaceTemplateListFilter()
    {
        return ListFilterProxy.create(WorkspaceTemplateListFilter.class);
    }
}
