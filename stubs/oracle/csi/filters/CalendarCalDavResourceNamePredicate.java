// Stand-in for the server's CSI API: matches a calendar's CalDAV resource name.
package oracle.csi.filters;

public class CalendarCalDavResourceNamePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final String m_calDavResourceName;

    public CalendarCalDavResourceNamePredicate(String calDavResourceName)
    {
        m_calDavResourceName = calDavResourceName;
    }

    public String getCalDavResourceName()
    {
        return m_calDavResourceName;
    }
}
