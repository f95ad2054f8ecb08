// Stand-in for the server's CSI API: matches the entity's creator.
package oracle.csi.filters;

import oracle.csi.ActorHandle;

public class CreatedByPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final ActorHandle m_createdBy;

    public CreatedByPredicate(ActorHandle createdBy)
    {
        m_createdBy = createdBy;
    }

    public ActorHandle getCreatedBy()
    {
        return m_createdBy;
    }
}
