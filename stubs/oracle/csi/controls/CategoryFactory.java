// Stand-in for the server's CSI factory of Category list filters.
package oracle.csi.controls;

import oracle.csi.filters.CategoryListFilter;

public class CategoryFactory
{
    private static final CategoryFactory s_instance = new CategoryFactory();

    public static CategoryFactory getInstance()
    {
        return s_instance;
    }

    public CategoryListFilter createCategoryListFilter()
    {
        return ListFilterProxy.create(CategoryListFilter.class);
    }
}
