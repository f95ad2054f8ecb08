// Stand-in for the server's CSI list filter of Resource entities.
package oracle.csi.filters;

import oracle.csi.Resource;

public interface ResourceListFilter extends EntityListFilter<Resource>
{
}
