// Stand-in for the server's message-bus subscription dispatcher of one client domain.
package oracle.ocs.omb.oef.raw.subscriber;

import java.util.Collection;

import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.impl.AbstractNotificationSession;
import oracle.ocs.omb.oef.raw.PartitionResolver;

/**
 * Registers a session's object ids on the bus, each in the partition the domain's resolver gives.
 */
public class SubscriptionDispatcher
{
    private final OmbConnection m_bus;

    private final PartitionResolver m_resolver;

    public SubscriptionDispatcher(OmbConnection bus, PartitionResolver resolver)
    {
        m_bus = bus;
        m_resolver = resolver;
    }

    public void subscribe(AbstractNotificationSession s, Collection<ObjectId> ids)
    {
        for (ObjectId id : ids)
        {
            m_bus.subscribe(m_resolver.resolvePartition(id), id, s);
        }
    }

    public void unsubscribe(AbstractNotificationSession s, Collection<ObjectId> ids)
    {
        for (ObjectId id : ids)
        {
            m_bus.unsubscribe(m_resolver.resolvePartition(id), id, s);
        }
    }
}
