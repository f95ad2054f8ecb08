/*
 * Drives an ObjectEventSession from OefSessionFactory over an in-memory OmbConnection and one
 * VirtualThread, publishing through NotificationPublishers that the test enlists itself. The
 * listener puts each callback into a blocking queue, and next() takes from it with a five-second
 * limit, so asserts follow the order of confirmations and change deliveries. The tracker records
 * each publication's receiver count, which shows whether a subscriber was still listening. The
 * first test follows object and container subscriptions until unsubscribe. The second shows
 * presence and instant message ids going to their own sessions and domains. ContainerPublisherTest
 * reuses the bus, the thread and cid.
 */
package oracle.ocs.csi.impl.util.oef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.OnlineInstantMessageSetHandle;
import oracle.csi.PresenceHandle;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.util.oef.ContainedChangeEvent;
import oracle.csi.util.oef.ObjectChangeEvent;
import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.cspi.OcsSnapshotId;
import oracle.ocs.cspi.controls.InstantMessageOefFactory;
import oracle.ocs.cspi.controls.PresenceOefFactory;
import oracle.ocs.omb.VirtualThread;
import oracle.ocs.omb.lib.memory.BufQue;
import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.publish.EnlistmentException;
import oracle.ocs.omb.oef.publish.NotificationPublisher;
import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.publish.PublicationTracker;
import oracle.ocs.omb.oef.raw.PartitionResolver;
import oracle.ocs.omb.stream.SessionFactory;

class OefSessionFactoryTest
{
    static final BomTypeId DOC = BomTypeId.lookup("smct");

    /**
     * Every id gets the same high Eid parts, so ids built here differ only in type and low value.
     */
    static CollabId cid(BomTypeId type, long low)
    {
        return new CollabId(1, 2, type, new Eid(7L, 8L, low));
    }

    /** receiver counts of the publications, -1 for a failed one */
    final List<Integer> m_published = new ArrayList<>();

    final PublicationTracker m_tracker = new PublicationTracker()
    {
        @Override
        public void onPublished(ObjectId id, int receivers)
        {
            m_published.add(receivers);
        }

        @Override
        public void onFailed(ObjectId id, String reason)
        {
            m_published.add(-1);
        }
    };

    /** each listener call: the subscribed id list, or the two change lists */
    final BlockingQueue<List<?>> m_calls = new LinkedBlockingQueue<>();

    final ObjectEventListener m_listener = new ObjectEventListener()
    {
        @Override
        public void onSubscribed(List<CollabId> ids)
        {
            m_calls.add(new ArrayList<>(ids));
        }

        @Override
        public void onChanges(List<ObjectChangeEvent> objectEvents, List<ContainedChangeEvent> containerEvents)
        {
            // Both lists go in as one entry, with object events at index 0 and container events at
            // index 1.
            m_calls.add(Arrays.asList(objectEvents, containerEvents));
        }
    };

    final OmbConnection m_bus = new OmbConnection();

    final VirtualThread m_vt = new VirtualThread("oef-test");

    /**
     * Closes the shared virtual thread after each test. ContainerPublisherTest calls this directly
     * on its own instance.
     */
    @AfterEach
    void stop()
    {
        m_vt.close();
    }

    /**
     * Fails with "no listener call" if no callback arrives within five seconds.
     */
    List<?> next() throws InterruptedException
    {
        List<?> call = m_calls.poll(5, TimeUnit.SECONDS);
        assertTrue(call != null, "no listener call");
        return call;
    }

    /** A publisher on the bus owning every partition its resolver gives for the ids. */
    NotificationPublisher publisher(PartitionResolver resolver, ObjectId... ids) throws EnlistmentException
    {
        NotificationPublisher p = new NotificationPublisher(m_bus, resolver);
        for (ObjectId id : ids)
        {
            // Each id's partition is enlisted before the publisher is returned, so publish can be
            // called right away.
            p.enlist(resolver.resolvePartition(id), null, pid -> { });
        }
        return p;
    }

    @Test
    void subscribedObjectsAndContainersGetTheirChangesUntilUnsubscribed() throws Exception
    {
        ObjectEventSession session = new OefSessionFactory(m_bus, new SessionFactory())
            .createEventSession(m_listener, m_vt);
        CollabId obj = cid(DOC, 1);
        CollabId folder = cid(DOC, 2);
        CollabId child = cid(DOC, 3);

        session.subscribe(obj);
        assertEquals(List.of(obj), next());
        session.subscribeAsContainer(folder);
        // reported once, after both the object and the container side confirmed
        assertEquals(List.of(folder), next());

        OefId objId = new OefId(obj);
        NotificationPublisher objects = publisher(
            new BeehivePartitionResolver(OefSessionFactory.OBJECT_DOMAIN), objId);
        // The data (3, 2000, 9) with tick 41 decodes as lockId 9, cacheId 41, cacheTs 2000 and
        // cacheSq 3.
        objects.publish(objId, new Timestamp(UUID.randomUUID(), 41),
            ContainerProtocol.writeSnapshotIdData(3, 2000, 9), m_tracker);
        List<?> changes = next();
        ObjectChangeEvent ev = (ObjectChangeEvent) ((List<?>) changes.get(0)).get(0);
        assertEquals(obj, ev.getCollabId());
        OcsSnapshotId sid = (OcsSnapshotId) ev.getSnapshotId();
        assertEquals(List.of(9L, 41L, 2000L, 3L),
            List.of(sid.getLockId(), sid.getCacheId(), sid.getCacheTs(), sid.getCacheSq()));
        // An object notification comes with an empty container list.
        assertEquals(List.of(), changes.get(1));

        OefId folderId = new OefId(folder);
        ContainerPublisher containers = new ContainerPublisher(publisher(
            new BeehivePartitionResolver(OefSessionFactory.CONTAINER_DOMAIN), folderId));
        // The child's change arrives wrapped in a ContainedChangeEvent for the folder, and the
        // object list is empty.
        containers.publishContainedChanges(folderId,
            List.of(new ObjectChangeEvent(child, new OcsSnapshotId(5, 6, 7, 8))), m_tracker);
        changes = next();
        assertEquals(List.of(), changes.get(0));
        ContainedChangeEvent cev = (ContainedChangeEvent) ((List<?>) changes.get(1)).get(0);
        assertEquals(folder, cev.getContainerId());
        ObjectChangeEvent childEv = cev.getContainedEvents().iterator().next();
        assertEquals(child, childEv.getCollabId());
        assertEquals(6L, ((OcsSnapshotId) childEv.getSnapshotId()).getCacheId());

        // After unsubscribing, both publications still succeed but reach no one. The tracker log
        // reads 1, 1 for the earlier two and 0, 0 for these, and no callback arrives within 200
        // ms.
        session.unsubscribeMultiple(List.of(obj, folder));
        objects.publish(objId, new Timestamp(UUID.randomUUID(), 42),
            ContainerProtocol.writeSnapshotIdData(4, 2001, 9), m_tracker);
        // An empty change list is still published and tracked.
        containers.publishContainedChanges(folderId, List.of(), m_tracker);
        assertEquals(List.of(1, 1, 0, 0), m_published);
        assertNull(m_calls.poll(200, TimeUnit.MILLISECONDS));
        session.close();
    }

    @Test
    void presenceAndInstantMessageIdsGoToTheirOwnSessions() throws Exception
    {
        // Points both factories at the test bus, so their sessions and the test's publishers meet
        // on it.
        PresenceOefFactory.getInstance().setConnection(m_bus);
        InstantMessageOefFactory.getInstance().setConnection(m_bus);
        ObjectEventSession session = new OefSessionFactory(m_bus, new SessionFactory())
            .createEventSession(m_listener, m_vt);
        // The type comes from the handle class's ConcreteBomType annotation, giving the id the
        // presence type.
        CollabId presence = cid(BomTypeId.lookup(PresenceHandle.class.getAnnotation(ConcreteBomType.class).bomId()), 1);
        CollabId im = cid(
            BomTypeId.lookup(OnlineInstantMessageSetHandle.class.getAnnotation(ConcreteBomType.class).bomId()), 2);

        CollabId doc = cid(DOC, 3);

        // one call per session, each confirming its own id
        session.subscribeMultiple(List.of(presence, im, doc), List.of());
        // Compared as a set because the three confirmations come from different sessions and their
        // order is not fixed.
        assertEquals(Set.of(List.of(presence), List.of(im), List.of(doc)), Set.of(next(), next(), next()));

        // not in the object domain, but in the presence one
        OefId oid = new OefId(presence);
        // Published in the object domain, this reaches no subscriber, so the tracker logs 0.
        publisher(new BeehivePartitionResolver(OefSessionFactory.OBJECT_DOMAIN), oid)
            .publish(oid, new Timestamp(UUID.randomUUID(), 1), ContainerProtocol.writeSnapshotIdData(1, 1, 1),
                m_tracker);
        ObjectId pid = PresenceOefFactory.getInstance().createObjectId(presence);
        // This resolver sends every id to bucket 0 of the presence domain, and the ObjectId comes
        // from PresenceOefFactory instead of OefId.
        NotificationPublisher p = new NotificationPublisher(m_bus, id -> new PartitionId("presence", 0));
        p.enlist(new PartitionId("presence", 0), null, x -> { });
        // An empty payload is enough here. The change arrives as an object event for the presence
        // id, with receiver count 1.
        p.publish(pid, new Timestamp(UUID.randomUUID(), 1), BufQue.wrap(new byte[0]), m_tracker);
        assertEquals(List.of(0, 1), m_published);
        List<?> changes = next();
        assertEquals(presence, ((ObjectChangeEvent) ((List<?>) changes.get(0)).get(0)).getCollabId());
        session.close();
    }
}
