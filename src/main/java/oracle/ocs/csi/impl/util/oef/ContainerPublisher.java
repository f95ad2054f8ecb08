package oracle.ocs.csi.impl.util.oef;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import oracle.csi.util.oef.ObjectChangeEvent;
import oracle.ocs.omb.lib.Bytes;
import oracle.ocs.omb.lib.memory.BufQue;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.publish.EnlistmentCompletionListener;
import oracle.ocs.omb.oef.publish.EnlistmentException;
import oracle.ocs.omb.oef.publish.NotificationPublisher;
import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.publish.PublicationTracker;
import oracle.ocs.omb.oef.publish.PublisherRequestHandler;

/**
 * Convenience wrapper to reduce the verbosity for OEF objects.
 */
public class ContainerPublisher
{
    /**
     * All calls below delegate directly to this publisher.
     */
    private final NotificationPublisher m_publisher;

    /** a logical clock to timestamp object updates */
    private final AtomicLong m_tick = new AtomicLong(0);

    /** a id to associate with the clock */
    private final UUID m_clockId = UUID.randomUUID();

    /**
     * Each instance has its own random clock id and a tick starting at 0. Timestamps are therefore
     * only ordered among publications of the same instance.
     */
    public ContainerPublisher(NotificationPublisher publisher)
    {
        m_publisher = publisher;
    }

    /**
     * Enlists a partition with the backing OEF publisher.
     * @param pid id of the partition to enlist.
     * @param listener listener handling enlistment completion
     * @throws EnlistmentException if enlistement failed.
     */
    public void enlist(PartitionId pid, EnlistmentCompletionListener listener) throws EnlistmentException
    {
        // Enlists with the NULL request handler, so only the completion listener observes the
        // outcome.
        m_publisher.enlist(pid, PublisherRequestHandler.NULL, listener);
    }

    /**
     * Delists a partition from the backing publisher.
     * @param pid id of the partition to delist.
     */
    public void delist(PartitionId pid)
    {
        m_publisher.delist(pid);
    }

    /**
     * Closes the backing publisher.
     */
    public void close()
    {
        m_publisher.close();
    }

    /**
     * Publishes a message to container objects.
     * @param containerId id of the container to send the changes to.
     * @param contained collection of child notifications.
     * @param tracker publication tracker to inform if publication succeeded or failed.
     */
    public void publishContainedChanges(ObjectId containerId, Collection<ObjectChangeEvent> contained,
        PublicationTracker tracker)
    {
        //4 bytes event count followed by the events
        byte[] data = new byte[4 +
            (contained.size() * ContainerProtocol.OBJECT_EVENT_LENGTH)];

        int offs = 0;
        // Layout is a 4-byte count, then 68 bytes per event. For example, 3 events give 4 + 3*68 =
        // 208 bytes.
        offs += Bytes.putInt(contained.size(), data, offs);

        for (ObjectChangeEvent event : contained)
        {
            // The two writes return 36 and 32, so offs advances exactly OBJECT_EVENT_LENGTH per
            // event and ends at data.length.
            offs += ContainerProtocol.writeCollabId(event.getCollabId(), data, offs);
            offs += ContainerProtocol.writeContainedSnapshotId(event.getSnapshotId(), data, offs);
        }

        // incrementAndGet gives each publication a strictly larger tick; the first one is 1.
        m_publisher.publish(containerId, new Timestamp(m_clockId, m_tick.incrementAndGet()),
            BufQue.wrap(data), tracker);

    }
}
