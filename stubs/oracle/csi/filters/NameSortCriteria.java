// Stand-in for the server's CSI API: sort order NameSortCriteria.
package oracle.csi.filters;

public class NameSortCriteria extends SortCriteria
{
    private static final long serialVersionUID = 1L;

    public NameSortCriteria(boolean ascending)
    {
        super(ascending);
    }
}
