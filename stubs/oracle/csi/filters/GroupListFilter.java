// Stand-in for the server's CSI list filter of Group entities.
package oracle.csi.filters;

import oracle.csi.Group;
import oracle.csi.ScopeHandle;

public interface GroupListFilter extends EntityListFilter<Group>
{
    ParentPredicate createParentPredicate(ScopeHandle scope);
}
