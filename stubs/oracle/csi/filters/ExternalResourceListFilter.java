// Stand-in for the server's CSI list filter of ExternalResource entities.
package oracle.csi.filters;

import oracle.csi.ExternalResource;

public interface ExternalResourceListFilter extends EntityListFilter<ExternalResource>
{
}
