// Stand-in for the server's CSI API: base of the sort orders of a list filter.
package oracle.csi.filters;

import java.io.Serializable;

public class SortCriteria implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final boolean m_ascending;

    public SortCriteria(boolean ascending)
    {
        m_ascending = ascending;
    }

    public boolean isAscending()
    {
        return m_ascending;
    }
}
