// Stand-in for the server's CSI API: matches the entity's owner.
package oracle.csi.filters;

import oracle.csi.AccessorHandle;

public class OwnerPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final AccessorHandle m_ownerMatch;

    public OwnerPredicate(AccessorHandle ownerMatch)
    {
        m_ownerMatch = ownerMatch;
    }

    public AccessorHandle getOwnerMatch()
    {
        return m_ownerMatch;
    }
}
