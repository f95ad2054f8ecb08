// Stand-in for the server's CSI list filter of ClientApplication entities.
package oracle.csi.filters;

import oracle.csi.ClientApplication;

public interface ClientApplicationListFilter extends EntityListFilter<ClientApplication>
{
}
