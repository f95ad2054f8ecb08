// Stand-in for the server's CSI control WorkspaceControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.Workspace;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.WorkspaceListFilter;

public interface WorkspaceControl
{
    ListResult<Workspace> listWorkspaces(WorkspaceListFilter filter) throws CsiException;
}
