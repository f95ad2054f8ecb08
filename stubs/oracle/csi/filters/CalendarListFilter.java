// Stand-in for the server's CSI list filter of Calendar entities.
package oracle.csi.filters;

import oracle.csi.Calendar;

public interface CalendarListFilter extends EntityListFilter<Calendar>
{
    CalendarCalDavResourceNamePredicate createCalDavResourceNamePredicate(String calDavResourceName);
}
