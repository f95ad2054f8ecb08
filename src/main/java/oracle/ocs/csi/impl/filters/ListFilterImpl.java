package oracle.ocs.csi.impl.filters;

import oracle.csi.filters.ListFilter;

public abstract class ListFilterImpl implements ListFilter
{
    /**
     * -1 until setCountLimit is called.
     */
    protected int m_countLimit = -1;

    public ListFilterImpl()
    {}

    /** 
     * Returns a count cap for the request 
     */
    public int getCountLimit()
    {
        return m_countLimit;
    }

    /**
     * Set a count cap on the request
     * @param countLimit count cap
     */
    public void setCountLimit(int countLimit)
    {
        // The value is stored as given, with no range check.
        m_countLimit = countLimit;
    }
}
