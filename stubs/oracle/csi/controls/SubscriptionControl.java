// Stand-in for the server's CSI control SubscriptionControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.Subscription;
import oracle.csi.SubscriptionTemplateHandle;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.SubscriptionListFilter;
import oracle.csi.projections.Projection;

public interface SubscriptionControl
{
    ListResult<Subscription> listSubscriptions(SubscriptionListFilter filter) throws CsiException;
    SubscriptionTemplateHandle lookupSubscriptionTemplate(String name, Projection projection) throws CsiException;
}
