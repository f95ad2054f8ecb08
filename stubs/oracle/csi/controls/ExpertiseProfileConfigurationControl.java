// Stand-in for the server's CSI control ExpertiseProfileConfigurationControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.ExpertiseUserScope;
import oracle.csi.filters.ExpertiseUserScopeListFilter;
import oracle.csi.filters.ListResult;

public interface ExpertiseProfileConfigurationControl
{
    ListResult<ExpertiseUserScope> listExpertiseUserScopes(ExpertiseUserScopeListFilter filter) throws CsiException;
}
