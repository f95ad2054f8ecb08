// Stand-in for the server's message-bus factory of partition resolvers per domain.
package oracle.ocs.omb.oef.impl;

import oracle.ocs.omb.oef.raw.PartitionResolver;

public interface PartitionResolverFactory
{
    PartitionResolver getResolver(String domain);
}
