/*
 * Holds one page of results with the anchor time, cursor position and more-data flag supplied at
 * construction; there are no setters.
 */
package oracle.ocs.csi.impl.filters;

import java.sql.Timestamp;
import java.util.List;

import oracle.csi.filters.PageResult;

/**
 * Implementation class for paging results.
 */
public class PageResultImpl<T> implements PageResult<T>
{
    private static final long serialVersionUID = -1L;
    
    private Timestamp m_anchorTime;
    private List<T> m_result;
    private boolean m_moreItems;
    private int m_curPos;
    
    /**
     * The argument order differs from the field order: anchor time comes second, the position
     * third and the flag last.
     */
    public PageResultImpl(List<T> result, Timestamp anchorTime, int currentPosition, boolean moreItems)
    {
        m_result = result;
        m_anchorTime = anchorTime;
        m_curPos = currentPosition;
        m_moreItems = moreItems;
    }
    
    public List<T> getItems()
    {
        return m_result;
    }
    
    public Timestamp getAnchorTime()
    {
        return m_anchorTime;
    }

    public int getCursorPosition()
    {
        return m_curPos;
    }

    public boolean hasMoreData()
    {
        return m_moreItems;
    }
}
