// Stand-in for the server's CSI control CalendarControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.Calendar;
import oracle.csi.CsiException;
import oracle.csi.WorkspaceHandle;
import oracle.csi.filters.CalendarListFilter;
import oracle.csi.filters.ListResult;

public interface CalendarControl
{
    ListResult<Calendar> listCalendars(WorkspaceHandle workspace, CalendarListFilter filter) throws CsiException;
}
