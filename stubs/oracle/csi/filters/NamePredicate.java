// Stand-in for the server's CSI API: matches the entity name against a LIKE pattern.
package oracle.csi.filters;

public class NamePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final String m_match;

    public NamePredicate(String match)
    {
        m_match = match;
    }

    public String getMatch()
    {
        return m_match;
    }
}
