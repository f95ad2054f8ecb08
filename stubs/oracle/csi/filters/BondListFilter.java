// Stand-in for the server's CSI list filter of Bond entities.
package oracle.csi.filters;

import oracle.csi.Bond;

public interface BondListFilter extends EntityListFilter<Bond>
{
}
