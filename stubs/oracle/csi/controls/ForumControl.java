// Stand-in for the server's CSI control ForumControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.Forum;
import oracle.csi.ForumHandle;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.WorkspaceHandle;
import oracle.csi.filters.ForumListFilter;
import oracle.csi.filters.ListResult;

public interface ForumControl
{
    ListResult<Forum> listSubforums(ForumHandle forum, ForumListFilter filter) throws CsiException;
    ListResult<Forum> listForums(WorkspaceHandle workspace, ForumListFilter filter) throws CsiException;
    ListResult<Forum> listForums(HeterogeneousFolderHandle folder, ForumListFilter filter) throws CsiException;
}
