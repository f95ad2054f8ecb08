// Stand-in for the server's CSI API: matches entities carrying a category.
package oracle.csi.filters;

import oracle.csi.CategoryHandle;

public class CategoryPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final CategoryHandle m_categoryMatch;

    public CategoryPredicate(CategoryHandle categoryMatch)
    {
        m_categoryMatch = categoryMatch;
    }

    public CategoryHandle getCategoryMatch()
    {
        return m_categoryMatch;
    }
}
