// Stand-in for the server's CSI API: base of the predicates that match an entity related by a handle (parent, user, device, ...).
package oracle.csi.filters;

import oracle.csi.IdentifiableHandle;

public abstract class HandlePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final IdentifiableHandle m_handle;

    protected HandlePredicate(IdentifiableHandle handle)
    {
        m_handle = handle;
    }

    public IdentifiableHandle getHandle()
    {
        return m_handle;
    }
}
