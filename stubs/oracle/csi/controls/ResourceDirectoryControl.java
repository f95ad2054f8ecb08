// Stand-in for the server's CSI control ResourceDirectoryControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.BookableResource;
import oracle.csi.CsiException;
import oracle.csi.ExternalResource;
import oracle.csi.Resource;
import oracle.csi.filters.BookableResourceListFilter;
import oracle.csi.filters.ExternalResourceListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.ResourceListFilter;

public interface ResourceDirectoryControl
{
    ListResult<BookableResource> listBookableResources(BookableResourceListFilter filter) throws CsiException;
    ListResult<ExternalResource> listExternalResources(ExternalResourceListFilter filter) throws CsiException;
    ListResult<Resource> listResources(ResourceListFilter filter) throws CsiException;
}
