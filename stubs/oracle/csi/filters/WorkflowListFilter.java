// Stand-in for the server's CSI list filter of Workflow entities.
package oracle.csi.filters;

import oracle.csi.AccessorHandle;
import oracle.csi.Workflow;

public interface WorkflowListFilter extends EntityListFilter<Workflow>
{
    OwnerPredicate createOwnerPredicate(AccessorHandle owner);
}
