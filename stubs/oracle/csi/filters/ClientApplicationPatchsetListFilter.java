// Stand-in for the server's CSI list filter of ClientApplicationPatchset entities.
package oracle.csi.filters;

import oracle.csi.ClientApplicationPatchset;
import oracle.csi.projections.Projection;

public interface ClientApplicationPatchsetListFilter extends EntityListFilter<ClientApplicationPatchset>
{
    void setPatchsetProjection(Projection projection);
}
