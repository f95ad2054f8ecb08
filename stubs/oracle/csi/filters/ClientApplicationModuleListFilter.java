// Stand-in for the server's CSI list filter of ClientApplicationModule entities.
package oracle.csi.filters;

import oracle.csi.ClientApplicationModule;
import oracle.csi.projections.Projection;

public interface ClientApplicationModuleListFilter extends EntityListFilter<ClientApplicationModule>
{
    void setModuleProjection(Projection projection);
}
