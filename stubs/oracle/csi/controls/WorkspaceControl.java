// Stand-in for the server's CSI control WorkspaceControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.PersonalWorkspace;
import oracle.csi.PersonalWorkspaceHandle;
import oracle.csi.Workspace;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.WorkspaceListFilter;
import oracle.csi.projections.Projection;

public interface WorkspaceControl
{
    ListResult<Workspace> listWorkspaces(WorkspaceListFilter filter) throws CsiException;
    PersonalWorkspace loadPersonalWorkspace(PersonalWorkspaceHandle workspace, Projection projection) throws CsiException;
}
