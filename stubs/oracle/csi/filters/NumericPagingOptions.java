// Stand-in for the server's CSI API: paging by start position and count.
package oracle.csi.filters;

public class NumericPagingOptions implements PagingOptions
{
    private static final long serialVersionUID = 1L;

    private final int m_startPosition;
    private final FetchMode m_fetchMode;
    private final int m_count;

    public NumericPagingOptions(int startPosition, FetchMode fetchMode, int count)
    {
        m_startPosition = startPosition;
        m_fetchMode = fetchMode;
        m_count = count;
    }

    public int getStartPosition()
    {
        return m_startPosition;
    }

    public FetchMode getFetchMode()
    {
        return m_fetchMode;
    }

    public int getCount()
    {
        return m_count;
    }
}
