// Stand-in for the server's CSI API: matches activity in any of the workspaces.
package oracle.csi.filters;

import java.util.Arrays;
import java.util.List;
import oracle.csi.WorkspaceHandle;

public class RecentActivityWorkspacePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final List<WorkspaceHandle> m_items;

    public RecentActivityWorkspacePredicate(WorkspaceHandle... items)
    {
        m_items = Arrays.asList(items);
    }

    public List<WorkspaceHandle> getWorkspaces()
    {
        return m_items;
    }
}
