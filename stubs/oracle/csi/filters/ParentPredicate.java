// Stand-in for the server's CSI API: matches the entity's parent.
package oracle.csi.filters;

import oracle.csi.EntityHandle;

public class ParentPredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public ParentPredicate(EntityHandle handle)
    {
        super(handle);
    }
}
