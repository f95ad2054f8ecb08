// Stand-in for the server's CSI control RemoteFolderControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.RemoteRepository;
import oracle.csi.RemoteRepositoryDefinition;
import oracle.csi.RemoteShare;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.ListResult;

public interface RemoteFolderControl
{
    ListResult<RemoteRepository> listRemoteRepository(ContainerHandle container, EntityListFilter filter) throws CsiException;
    ListResult<RemoteRepositoryDefinition> listRemoteRepositoryDefinitions(EntityListFilter filter) throws CsiException;
    ListResult<RemoteShare> listRemoteShares(ContainerHandle container, EntityListFilter filter) throws CsiException;
}
