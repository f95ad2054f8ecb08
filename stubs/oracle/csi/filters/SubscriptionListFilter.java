// Stand-in for the server's CSI list filter of Subscription entities.
package oracle.csi.filters;

import oracle.csi.OrganizationUserHandle;
import oracle.csi.Subscription;

public interface SubscriptionListFilter extends EntityListFilter<Subscription>
{
    SubscriberPredicate createSubscriberPredicate(OrganizationUserHandle subscriber);
}
