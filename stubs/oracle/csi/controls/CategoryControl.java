// Stand-in for the server's CSI control CategoryControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.Category;
import oracle.csi.CsiException;
import oracle.csi.filters.CategoryListFilter;
import oracle.csi.filters.ListResult;

public interface CategoryControl
{
    ListResult<Category> listCategories(CategoryListFilter filter) throws CsiException;
}
