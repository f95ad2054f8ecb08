// Stand-in for the server's presence service partitioning: the "presence" domain in one partition.
package oracle.ocs.cspi.controls;

import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.raw.PartitionResolver;

public class PresencePartitionResolverFactory
{
    private static final PresencePartitionResolverFactory s_instance = new PresencePartitionResolverFactory();

    public static PresencePartitionResolverFactory getInstance()
    {
        return s_instance;
    }

    public PartitionResolver createPartitionResolver()
    {
        return id -> new PartitionId("presence", 0);
    }
}
