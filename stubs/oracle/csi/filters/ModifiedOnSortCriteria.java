// Stand-in for the server's CSI API: sort order ModifiedOnSortCriteria.
package oracle.csi.filters;

public class ModifiedOnSortCriteria extends SortCriteria
{
    private static final long serialVersionUID = 1L;

    public ModifiedOnSortCriteria(boolean ascending)
    {
        super(ascending);
    }
}
