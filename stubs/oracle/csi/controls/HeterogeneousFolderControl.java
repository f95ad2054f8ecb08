// Stand-in for the server's CSI control HeterogeneousFolderControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.WorkspaceHandle;
import oracle.csi.filters.HeterogeneousFolderListFilter;
import oracle.csi.filters.ListResult;

public interface HeterogeneousFolderControl
{
    ListResult<HeterogeneousFolder> listSubFolders(HeterogeneousFolderHandle folder, HeterogeneousFolderListFilter filter) throws CsiException;
    ListResult<HeterogeneousFolder> listSubFolders(WorkspaceHandle workspace, HeterogeneousFolderListFilter filter) throws CsiException;
}
