// Stand-in for the server's CSI API: sort order RecentActivityTypeSortCriteria.
package oracle.csi.filters;

public class RecentActivityTypeSortCriteria extends SortCriteria
{
    private static final long serialVersionUID = 1L;

    public RecentActivityTypeSortCriteria(boolean ascending)
    {
        super(ascending);
    }
}
