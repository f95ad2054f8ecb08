// Stand-in for the server's CSI API: matches activity on entities carrying any of the tags.
package oracle.csi.filters;

import java.util.Arrays;
import java.util.List;
import oracle.csi.LabelHandle;

public class TagPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final List<LabelHandle> m_items;

    public TagPredicate(LabelHandle... items)
    {
        m_items = Arrays.asList(items);
    }

    public List<LabelHandle> getTags()
    {
        return m_items;
    }
}
