// Stand-in for the server's CSI API: matches when all of its predicates match.
package oracle.csi.filters;

import java.util.Collection;
import java.util.Set;

public class MatchAllPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final Set<Predicate> m_predicates;

    public MatchAllPredicate(Set<Predicate> predicates)
    {
        m_predicates = predicates;
    }

    public Collection<Predicate> getPredicates()
    {
        return m_predicates;
    }
}
