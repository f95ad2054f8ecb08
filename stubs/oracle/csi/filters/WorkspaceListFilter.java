// Stand-in for the server's CSI list filter of Workspace entities.
package oracle.csi.filters;

import oracle.csi.CommunityHandle;
import oracle.csi.Workspace;

public interface WorkspaceListFilter extends EntityListFilter<Workspace>
{
    ParentPredicate createParentPredicate(CommunityHandle community);
}
