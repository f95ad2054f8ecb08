// Stand-in for the server's CSI factory of Subscription list filters.
package oracle.csi.controls;

import oracle.csi.filters.SubscriptionListFilter;

public class SubscriptionFactory
{
    private static final SubscriptionFactory s_instance = new SubscriptionFactory();

    public static SubscriptionFactory getInstance()
    {
        return s_instance;
    }

    public SubscriptionListFilter createSubscriptionListFilter()
    {
        return ListFilterProxy.create(SubscriptionListFilter.class);
    }
}
