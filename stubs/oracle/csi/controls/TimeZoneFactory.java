// Stand-in for the server's CSI factory of TimeZone list filters.
package oracle.csi.controls;

import oracle.csi.filters.TimeZoneListFilter;

public class TimeZoneFactory
{
    private static final TimeZoneFactory s_instance = new TimeZoneFactory();

    public static TimeZoneFactory getInstance()
    {
        return s_instance;
    }

    public TimeZoneListFilter createTimeZoneListFilter()
    {
        return ListFilterProxy.create(TimeZoneListFilter.class);
    }
}
