// Stand-in for the server's CSI control TimeZoneControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.TimeZone;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.TimeZoneListFilter;

public interface TimeZoneControl
{
    ListResult<TimeZone> listTimeZones(TimeZoneListFilter filter) throws CsiException;
}
