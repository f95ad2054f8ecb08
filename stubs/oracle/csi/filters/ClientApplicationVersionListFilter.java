// Stand-in for the server's CSI list filter of ClientApplicationVersion entities.
package oracle.csi.filters;

import oracle.csi.ClientApplicationVersion;
import oracle.csi.projections.Projection;

public interface ClientApplicationVersionListFilter extends EntityListFilter<ClientApplicationVersion>
{
    void setVersionProjection(Projection projection);
}
