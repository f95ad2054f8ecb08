// Stand-in for the server's message-bus partition resolver.
package oracle.ocs.omb.oef.raw;

import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.publish.PartitionId;

public interface PartitionResolver
{
    PartitionId resolvePartition(ObjectId id);
}
