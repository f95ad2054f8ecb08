/*
 * Checks ContainerPublisher end to end on the in-memory bus and virtual thread borrowed from
 * OefSessionFactoryTest. A raw subscriber of the container domain listens for a folder's id, and
 * each publish call packs a list of ObjectChangeEvents into one notification. The publisher must
 * be enlisted in the folder's partition first, and publishing before enlisting or after delisting
 * reports a failure to the tracker. The payload is decoded with ContainerProtocol to confirm its
 * layout. A second test reads a snapshot id from a notification's data together with its timestamp
 * tick.
 */
package oracle.ocs.csi.impl.util.oef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import oracle.csi.CollabId;
import oracle.csi.util.oef.ObjectChangeEvent;
import oracle.ocs.cspi.OcsSnapshotId;
import oracle.ocs.omb.lib.memory.BufQue;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.publish.NotificationPublisher;
import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.publish.PublicationTracker;
import oracle.ocs.omb.oef.raw.RawNotification;

class ContainerPublisherTest
{
    /**
     * The subscriber fills this list on the bus thread while the test waits on it, so both sides
     * lock it.
     */
    final List<RawNotification> m_received = new ArrayList<>();

    /**
     * Holds one reason per refused publication.
     */
    final List<String> m_failed = new ArrayList<>();

    @Test
    void publishesTickedPayloadsOfCollabAndSnapshotIds() throws Exception
    {
        // The other test class is used only for its bus and virtual thread, and bus.stop closes
        // that thread.
        OefSessionFactoryTest bus = new OefSessionFactoryTest();
        CollabId folder = OefSessionFactoryTest.cid(OefSessionFactoryTest.DOC, 2);
        List<ObjectChangeEvent> events = List.of(
            new ObjectChangeEvent(OefSessionFactoryTest.cid(OefSessionFactoryTest.DOC, 0x123456789abcL),
                new OcsSnapshotId(1, 2, 3, 4)),
            new ObjectChangeEvent(OefSessionFactoryTest.cid(OefSessionFactoryTest.DOC, 5),
                new OcsSnapshotId(-1, Long.MAX_VALUE, 0, 9)));
        OefId oid = new OefId(folder);
        BeehivePartitionResolver resolver = new BeehivePartitionResolver(OefSessionFactory.CONTAINER_DOMAIN);
        // a raw subscriber of the container domain on the same bus
        new oracle.ocs.omb.oef.impl.AbstractNotificationSession(bus.m_vt,
            new oracle.ocs.omb.oef.raw.subscriber.SubscriptionDispatcher(bus.m_bus, resolver), new Object())
        {
            @Override
            protected void deliverNotifications(List<RawNotification> notifications)
            {
                synchronized (m_received)
                {
                    m_received.addAll(notifications);
                    // Wakes the test, which waits on this list below.
                    m_received.notifyAll();
                }
            }

            @Override
            protected void deliverOnSubscribed(List<ObjectId> ids)
            {
            }
        }.subscribe(List.of(oid));

        ContainerPublisher publisher = new ContainerPublisher(new NotificationPublisher(bus.m_bus, resolver));
        PublicationTracker tracker = new PublicationTracker()
        {
            @Override
            public void onPublished(ObjectId id, int receivers)
            {
            }

            @Override
            public void onFailed(ObjectId id, String reason)
            {
                m_failed.add(reason);
            }
        };
        // not enlisted yet
        publisher.publishContainedChanges(oid, events, tracker);
        // The refused call is reported through onFailed.
        assertEquals(1, m_failed.size());
        // Enlists the partition that the resolver gives for the folder, so later publications for
        // it are accepted.
        publisher.enlist(resolver.resolvePartition(oid), pid -> { });
        publisher.publishContainedChanges(oid, events, tracker);
        // The one-event list produces the second notification.
        publisher.publishContainedChanges(oid, events.subList(0, 1), tracker);
        synchronized (m_received)
        {
            // Waits until both notifications arrive, for up to five seconds per wake-up.
            while (m_received.size() < 2)
            {
                m_received.wait(5000);
            }
        }
        bus.stop();

        RawNotification n = m_received.get(0);
        // the refused publication took tick 1
        assertEquals(List.of(2L, 3L), List.of(n.ts.tickCount, m_received.get(1).ts.tickCount));
        // The payload is a 4-byte count followed by one fixed-size record per event, so two events
        // take 4 + 2 × OBJECT_EVENT_LENGTH bytes.
        assertEquals(4 + 2 * ContainerProtocol.OBJECT_EVENT_LENGTH, n.data.length);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(n.data));
        assertEquals(2, in.readInt());
        for (ObjectChangeEvent e : events)
        {
            assertEquals(e.getCollabId(), ContainerProtocol.parseCollabId(in));
            OcsSnapshotId want = (OcsSnapshotId) e.getSnapshotId();
            OcsSnapshotId got = ContainerProtocol.parseContainedSnapshotId(in);
            assertEquals(List.of(want.getLockId(), want.getCacheId(), want.getCacheTs(), want.getCacheSq()),
                List.of(got.getLockId(), got.getCacheId(), got.getCacheTs(), got.getCacheSq()));
        }
        // A read of -1 shows that nothing follows the records.
        assertEquals(-1, in.read());

        publisher.delist(resolver.resolvePartition(oid));
        publisher.publishContainedChanges(oid, events, tracker);
        // After delist the publisher refuses again, so a second failure is logged.
        assertEquals(2, m_failed.size());
    }

    @Test
    void snapshotOfAnUnknownTimestampIsNull()
    {
        // The data carries three values and the timestamp supplies a fourth. With (1, 2, 3) and
        // tick 7 the result is lockId 3, cacheId 7, cacheTs 2, cacheSq 1, so the tick becomes the
        // cacheId.
        byte[] data = ContainerProtocol.writeSnapshotIdData(1, 2, 3).toByteArray();
        // Timestamp.UNKNOWN gives null even though the data is complete.
        assertNull(ContainerProtocol.getSnapshotId(new RawNotification(null, Timestamp.UNKNOWN, data)));
        OcsSnapshotId sid = ContainerProtocol.getSnapshotId(
            new RawNotification(null, new Timestamp(UUID.randomUUID(), 7), BufQue.wrap(data).toByteArray()));
        assertEquals(List.of(3L, 7L, 2L, 1L),
            List.of(sid.getLockId(), sid.getCacheId(), sid.getCacheTs(), sid.getCacheSq()));
    }
}
