// Stand-in for the server's CSI API: matches deleted or not-deleted entities.
package oracle.csi.filters;

public class IsDeletedPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final boolean m_isDeletedMatch;

    public IsDeletedPredicate(boolean isDeletedMatch)
    {
        m_isDeletedMatch = isDeletedMatch;
    }

    public boolean getIsDeletedMatch()
    {
        return m_isDeletedMatch;
    }
}
