// Stand-in for the server's CSI control WorkspaceTemplateControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CommunityHandle;
import oracle.csi.CsiException;
import oracle.csi.WorkspaceTemplate;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.WorkspaceTemplateListFilter;

public interface WorkspaceTemplateControl
{
    ListResult<WorkspaceTemplate> listWorkspaceTemplates(CommunityHandle community, WorkspaceTemplateListFilter filter) throws CsiException;
}
