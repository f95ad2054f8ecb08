// Stand-in for the server's CSI control ConferenceControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.Conference;
import oracle.csi.CsiException;
import oracle.csi.WorkspaceHandle;
import oracle.csi.filters.ConferenceListFilter;
import oracle.csi.filters.ListResult;

public interface ConferenceControl
{
    ListResult<Conference> listConferences(WorkspaceHandle workspace, ConferenceListFilter filter) throws CsiException;
    ListResult<Conference> listMyConferences(ConferenceListFilter filter) throws CsiException;
}
