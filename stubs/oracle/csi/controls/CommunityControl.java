// Stand-in for the server's CSI control CommunityControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.Archive;
import oracle.csi.ArchiveHandle;
import oracle.csi.ArchiveItem;
import oracle.csi.CommunityHandle;
import oracle.csi.CsiException;
import oracle.csi.Enterprise;
import oracle.csi.EnterpriseHandle;
import oracle.csi.Organization;
import oracle.csi.filters.ArchiveItemListFilter;
import oracle.csi.filters.EnterpriseListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.OrganizationListFilter;
import oracle.csi.projections.Projection;

/**
 * Unless a control is registered, ControlLocator's proxy answers it from EntityDirectory and
 * ignores getArchive's projection.
 */
public interface CommunityControl
{
    Archive getArchive(EnterpriseHandle enterprise, Projection projection) throws CsiException;
    ListResult<ArchiveItem> listArchiveItems(EnterpriseHandle enterprise, ArchiveItemListFilter filter) throws CsiException;
    ListResult<ArchiveItem> listArchiveItems(ArchiveHandle archive, ArchiveItemListFilter filter) throws CsiException;
    ListResult<Enterprise> listEnterprises(EnterpriseListFilter filter) throws CsiException;
    ListResult<Organization> listOrganizations(CommunityHandle community, OrganizationListFilter filter) throws CsiException;
}
