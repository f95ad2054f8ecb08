// Stand-in for the server's CSI API: matches artifacts by their read state.
package oracle.csi.filters;

import oracle.csi.ChangeStatus;

public class ChangeStatusPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final ChangeStatus m_changeStatus;

    public ChangeStatusPredicate(ChangeStatus changeStatus)
    {
        m_changeStatus = changeStatus;
    }

    public ChangeStatus getChangeStatus()
    {
        return m_changeStatus;
    }
}
