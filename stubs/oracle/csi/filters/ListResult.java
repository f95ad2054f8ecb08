// Stand-in for the server's CSI API: the result of a list call, a read-only list of entities.
package oracle.csi.filters;

import java.util.AbstractList;
import java.util.List;

public class ListResult<E> extends AbstractList<E>
{
    private final List<E> m_items;

    /**
     * The flag is kept by the server for paging; nothing here reads it.
     */
    public ListResult(List<E> items, boolean flag)
    {
        m_items = items;
    }

    public E get(int index)
    {
        return m_items.get(index);
    }

    public int size()
    {
        return m_items.size();
    }
}
