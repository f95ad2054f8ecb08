// Stand-in for the server's CSI list filter of AuditRecord entities.
package oracle.csi.filters;

import oracle.csi.ActorHandle;
import oracle.csi.AuditRecord;
import oracle.csi.EntityHandle;

public interface AuditRecordListFilter extends EntityListFilter<AuditRecord>
{
    AuditIdentifiablePredicate createActorPredicate(ActorHandle actor);
    AuditIdentifiablePredicate createEntityPredicate(EntityHandle artifact);
}
