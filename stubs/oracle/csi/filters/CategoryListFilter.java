// Stand-in for the server's CSI list filter of Category entities.
package oracle.csi.filters;

import oracle.csi.Category;
import oracle.csi.EntityHandle;

public interface CategoryListFilter extends EntityListFilter<Category>
{
    CategoryParentPredicate createParentPredicate(EntityHandle parent);
}
