// Stand-in for the server's CSI list filter of Enterprise entities.
package oracle.csi.filters;

import oracle.csi.Enterprise;

public interface EnterpriseListFilter extends EntityListFilter<Enterprise>
{
}
