// Stand-in for the server's CSI list filter of ExpertiseUserScope entities.
package oracle.csi.filters;

import oracle.csi.ExpertiseUserScope;

public interface ExpertiseUserScopeListFilter extends EntityListFilter<ExpertiseUserScope>
{
}
