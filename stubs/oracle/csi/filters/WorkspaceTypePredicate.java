// Stand-in for the server's CSI API: matches workspaces of one type.
package oracle.csi.filters;

import oracle.csi.Workspace;

public class WorkspaceTypePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final Class<? extends Workspace> m_workspaceType;

    public WorkspaceTypePredicate(Class<? extends Workspace> workspaceType)
    {
        m_workspaceType = workspaceType;
    }

    public Class<? extends Workspace> getWorkspaceType()
    {
        return m_workspaceType;
    }
}
