// Stand-in for the server's CSI API: matches the creation date against a range; either end may be null.
package oracle.csi.filters;

import java.util.Date;

public class CreatedOnPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final Date m_startDate;
    private final Date m_endDate;

    public CreatedOnPredicate(Date startDate, Date endDate)
    {
        m_startDate = startDate;
        m_endDate = endDate;
    }

    public Date getStartDate()
    {
        return m_startDate;
    }

    public Date getEndDate()
    {
        return m_endDate;
    }
}
