// Stand-in for the server's CSI list filter of Organization entities.
package oracle.csi.filters;

import oracle.csi.Organization;

public interface OrganizationListFilter extends EntityListFilter<Organization>
{
}
