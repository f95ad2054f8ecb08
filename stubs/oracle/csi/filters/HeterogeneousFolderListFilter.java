// Stand-in for the server's CSI list filter of HeterogeneousFolder entities.
package oracle.csi.filters;

import oracle.csi.HeterogeneousFolder;

public interface HeterogeneousFolderListFilter extends EntityListFilter<HeterogeneousFolder>
{
}
