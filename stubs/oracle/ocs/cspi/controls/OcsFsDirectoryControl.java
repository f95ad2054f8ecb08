// Stand-in for the server's file-system directory control; ControlLocator answers it from the in-memory directory.
package oracle.ocs.cspi.controls;

import java.util.Collection;

import oracle.csi.CsiException;
import oracle.csi.FsDirectory;
import oracle.csi.filters.EmptySnapshotListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.csi.util.LoadEntitiesResult;

public interface OcsFsDirectoryControl
{
    ListResult<FsDirectory> listFsDirectories(EmptySnapshotListFilter filter) throws CsiException;
    LoadEntitiesResult<FsDirectory> loadFsDirectories(Collection handles, Projection projection) throws CsiException;
}
