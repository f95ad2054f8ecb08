// Stand-in for the server's CSI API: negates one predicate.
package oracle.csi.filters;

public class MatchNotPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final Predicate m_predicate;

    public MatchNotPredicate(Predicate predicate)
    {
        m_predicate = predicate;
    }

    public Predicate getPredicate()
    {
        return m_predicate;
    }
}
