// Stand-in for the server's CSI API: matches the entity's last modifier.
package oracle.csi.filters;

import oracle.csi.ActorHandle;

public class ModifiedByPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final ActorHandle m_modifiedBy;

    public ModifiedByPredicate(ActorHandle modifiedBy)
    {
        m_modifiedBy = modifiedBy;
    }

    public ActorHandle getModifiedBy()
    {
        return m_modifiedBy;
    }
}
