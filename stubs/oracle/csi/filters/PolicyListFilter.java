// Stand-in for the server's CSI list filter of Policy entities.
package oracle.csi.filters;

import oracle.csi.Policy;

public interface PolicyListFilter extends EntityListFilter<Policy>
{
}
