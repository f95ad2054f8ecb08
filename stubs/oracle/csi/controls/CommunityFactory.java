// Stand-in for the server's CSI factory of Community list filters.
package oracle.csi.controls;

import oracle.csi.filters.ArchiveItemListFilter;
import oracle.csi.filters.EnterpriseListFilter;
import oracle.csi.filters.OrganizationListFilter;

public class CommunityFactory
{
    private static final CommunityFactory s_instance = new CommunityFactory();

    public static CommunityFactory getInstance()
    {
        return s_instance;
    }

    public ArchiveItemListFilter createArchiveItemListFilter()
    {
        return ListFilterProxy.create(ArchiveItemListFilter.class);
    }

    public EnterpriseListFilter createEnterpriseListFilter()
    {
        return ListFilterProxy.create(EnterpriseListFilter.class);
    }

    public OrganizationListFilter createOrganizationListFilter()
    {
        return ListFilterProxy.create(OrganizationListFilter.class);
    }
}
