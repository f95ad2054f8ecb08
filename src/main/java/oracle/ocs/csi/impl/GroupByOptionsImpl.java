package oracle.ocs.csi.impl;

import oracle.csi.filters.GroupByOptions;

/**
 * The implementation of <code>GroupByOptions</code>. For use internally
 * by the OCS Service.
 */
public class GroupByOptionsImpl implements GroupByOptions
{
    /**
     * Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The desired size of a group (number of notifications).
     */
    private int m_size;
    
    
    /**
     * Class constructor. Sets the desired size of a group (number of notifications).
     * @param size A desired size of a group (number of notifications).
     */
    public GroupByOptionsImpl(int size)
    {
        // No range check: zero or negative sizes are stored and returned as given, and
        // setGroupSize behaves the same.
        m_size = size;
    }


    /* (non-Javadoc)
     * @see oracle.csi.filters.GroupByOptions#getGroupSize()
     */
    public int getGroupSize()
    {
        return m_size;
    }


    /* (non-Javadoc)
     * @see oracle.csi.filters.GroupByOptions#setGroupSize(int)
     */
    public void setGroupSize(int size)
    {
        m_size = size;
    }
}
