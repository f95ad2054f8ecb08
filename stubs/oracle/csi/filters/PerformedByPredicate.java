// Stand-in for the server's CSI API: matches activity performed by any of the actors.
package oracle.csi.filters;

import java.util.Arrays;
import java.util.List;
import oracle.csi.ActorHandle;

public class PerformedByPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final List<ActorHandle> m_items;

    public PerformedByPredicate(ActorHandle... items)
    {
        m_items = Arrays.asList(items);
    }

    public List<ActorHandle> getActors()
    {
        return m_items;
    }
}
