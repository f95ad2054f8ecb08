// Stand-in for the server's CSI list filter of WorkspaceTemplate entities.
package oracle.csi.filters;

import oracle.csi.WorkspaceTemplate;

public interface WorkspaceTemplateListFilter extends EntityListFilter<WorkspaceTemplate>
{
}
