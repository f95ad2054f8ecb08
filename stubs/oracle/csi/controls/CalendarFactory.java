// Stand-in for the server's CSI factory of Calendar list filters.
package oracle.csi.controls;

import oracle.csi.filters.CalendarListFilter;

public class CalendarFactory
{
    private static final CalendarFactory s_instance = new CalendarFactory();

    public static CalendarFactory getInstance()
    {
        return s_instance;
    }

    public CalendarListFilter createCalendarListFilter()
    {
        return ListFilterProxy.create(CalendarListFilter.class);
    }
}
