package oracle.ocs.csi.impl.filters.ql;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.csi.filters.SortCriteria;

/**
 * Calls list filter factory methods found by the predicate factories.
 */
public class ListFilterHelper
{
    private static final ListFilterHelper s_instance = new ListFilterHelper();

    private ListFilterHelper()
    {
    }

    public static ListFilterHelper getInstance()
    {
        return s_instance;
    }

    /**
     * Invokes the sort method on the list filter with the given arguments. A failure of the
     * call is rethrown unchecked, keeping the cause.
     */
    public SortCriteria createSortCriteria(Method m, Object listFilter, Object[] args)
    {
        try
        {
            return (SortCriteria) m.invoke(listFilter, args);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalArgumentException(m.getName() + " failed", e.getCause());
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalArgumentException(m.getName() + " is not accessible", e);
        }
    }
}
