// Stand-in for the server's CSI API: matches the category's parent entity.
package oracle.csi.filters;

import oracle.csi.EntityHandle;

public class CategoryParentPredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public CategoryParentPredicate(EntityHandle handle)
    {
        super(handle);
    }
}
