/*
 * Adds change-status predicate factories to the entity list filter for artifacts; each call builds
 * a new ChangeStatusPredicate.
 */
package oracle.ocs.csi.impl.filters;

import oracle.csi.Artifact;
import oracle.csi.ChangeStatus;
import oracle.csi.filters.ArtifactListFilter;
import oracle.csi.filters.ChangeStatusPredicate;

/**
* Corresponding implementation class for {@link oracle.csi.filters.ArtifactListFilter}.
*/
public class ArtifactListFilterImpl < T extends Artifact > extends EntityListFilterImpl < T > implements ArtifactListFilter < T > {

        /**
         * The NEW, UNREAD and READ factories below are shorthand for this one with a fixed status;
         * nothing is stored on the filter until the caller sets the predicate.
         */
        public ChangeStatusPredicate createChangeStatusPredicate(ChangeStatus status) {
                return new ChangeStatusPredicate(status);
        }
    
        public ChangeStatusPredicate createIsNewPredicate() {
                return new ChangeStatusPredicate(ChangeStatus.NEW);
        }
    
        public ChangeStatusPredicate createIsUnreadPredicate() {
                return new ChangeStatusPredicate(ChangeStatus.UNREAD);
        }
    
        public ChangeStatusPredicate createIsReadPredicate() {
                return new ChangeStatusPredicate(ChangeStatus.READ);
        }
}
