// Stand-in for the server's CSI API: sort order WorkspaceNameSortCriteria.
package oracle.csi.filters;

public class WorkspaceNameSortCriteria extends SortCriteria
{
    private static final long serialVersionUID = 1L;

    public WorkspaceNameSortCriteria(boolean ascending)
    {
        super(ascending);
    }
}
