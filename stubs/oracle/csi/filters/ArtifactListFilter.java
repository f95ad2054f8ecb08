// Stand-in for the server's CSI API: the list filter of artifacts, adding read-state predicates.
package oracle.csi.filters;

import oracle.csi.Artifact;
import oracle.csi.ChangeStatus;

public interface ArtifactListFilter<T extends Artifact> extends EntityListFilter<T>
{
    ChangeStatusPredicate createChangeStatusPredicate(ChangeStatus status);

    ChangeStatusPredicate createIsNewPredicate();

    ChangeStatusPredicate createIsUnreadPredicate();

    ChangeStatusPredicate createIsReadPredicate();
}
