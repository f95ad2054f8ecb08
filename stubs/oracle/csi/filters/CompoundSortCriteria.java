// Stand-in for the server's CSI API: an ordered list of sort orders applied in turn.
package oracle.csi.filters;

import java.util.List;

public class CompoundSortCriteria extends SortCriteria
{
    private static final long serialVersionUID = 1L;

    private final List<SortCriteria> m_list;

    public CompoundSortCriteria(List<SortCriteria> list, boolean ascending)
    {
        super(ascending);
        m_list = list;
    }

    public List<SortCriteria> getSortCriteriaList()
    {
        return m_list;
    }
}
