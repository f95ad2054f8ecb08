// Stand-in for the server's message-bus publisher of object notifications.
package oracle.ocs.omb.oef.publish;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ocs.omb.lib.memory.BufQue;
import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.raw.PartitionResolver;

/**
 * Publishes for objects of the partitions it enlisted; the resolver gives each object's partition.
 */
public class NotificationPublisher
{
    private final OmbConnection m_bus;

    private final PartitionResolver m_resolver;

    private final Set<PartitionId> m_enlisted = ConcurrentHashMap.newKeySet();

    public NotificationPublisher(OmbConnection bus, PartitionResolver resolver)
    {
        m_bus = bus;
        m_resolver = resolver;
    }

    public void enlist(PartitionId pid, PublisherRequestHandler handler, EnlistmentCompletionListener listener)
        throws EnlistmentException
    {
        if (!m_bus.enlist(pid, this))
        {
            throw new EnlistmentException("partition " + pid + " has another publisher");
        }
        m_enlisted.add(pid);
        listener.onEnlisted(pid);
    }

    public void delist(PartitionId pid)
    {
        m_enlisted.remove(pid);
        m_bus.delist(pid, this);
    }

    public void close()
    {
        for (PartitionId pid : new ArrayList<>(m_enlisted))
        {
            delist(pid);
        }
    }

    public void publish(ObjectId id, Timestamp ts, BufQue data, PublicationTracker tracker)
    {
        PartitionId pid = m_resolver.resolvePartition(id);
        if (!m_enlisted.contains(pid))
        {
            tracker.onFailed(id, "partition " + pid + " is not enlisted");
            return;
        }
        tracker.onPublished(id, m_bus.publish(pid, id, ts, data.toByteArray()));
    }
}
