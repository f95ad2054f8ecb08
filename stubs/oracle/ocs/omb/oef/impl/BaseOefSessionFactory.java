// Stand-in for the server's message-bus base factory of event sessions.
package oracle.ocs.omb.oef.impl;

import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.raw.subscriber.SubscriptionDispatcher;
import oracle.ocs.omb.stream.SessionFactory;

public class BaseOefSessionFactory
{
    private final OmbConnection m_bus;

    private final PartitionResolverFactory m_resolvers;

    public BaseOefSessionFactory(OmbConnection bus, PartitionResolverFactory resolvers, SessionFactory factory)
    {
        m_bus = bus;
        m_resolvers = resolvers;
    }

    /**
     * Sets up a domain with the factory's resolver for it. This bus has one cluster, so the
     * cluster name selects nothing.
     */
    protected ClientDomain initClientDomain(String domain, String cluster)
    {
        return new ClientDomain(new SubscriptionDispatcher(m_bus, m_resolvers.getResolver(domain)));
    }

    /**
     * A domain a client subscribes in.
     */
    protected static class ClientDomain
    {
        public final SubscriptionDispatcher subDispatcher;

        ClientDomain(SubscriptionDispatcher subDispatcher)
        {
            this.subDispatcher = subDispatcher;
        }
    }
}
