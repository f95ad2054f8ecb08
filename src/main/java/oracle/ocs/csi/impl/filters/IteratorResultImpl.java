/*
 * Holds one batch of iterated items together with flags telling whether older or newer items exist
 * beyond it.
 */
package oracle.ocs.csi.impl.filters;

import java.util.List;

import oracle.csi.filters.IteratorResult;

public class IteratorResultImpl<T> implements IteratorResult<T>
{
    private static final long serialVersionUID = -1L;
    
    private List<T> m_result;
    private boolean m_olderItems;
    private boolean m_newerItems;
    
    public IteratorResultImpl(List<T> result, boolean olderItems, boolean newerItems)
    {
        // The list is kept by reference, so later changes to it show through getItems.
        m_result = result;
        m_olderItems = olderItems;
        m_newerItems = newerItems;
    }
    
    public List<T> getItems()
    {
        return m_result;
    }
    
    public boolean hasOlderItems()
    {
        return m_olderItems;
    }
    
    public boolean hasNewerItems()
    {
        return m_newerItems;
    }
}
