// Stand-in for the server's CSI API: matches the subscription's subscriber.
package oracle.csi.filters;

import oracle.csi.OrganizationUserHandle;

public class SubscriberPredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public SubscriberPredicate(OrganizationUserHandle handle)
    {
        super(handle);
    }
}
