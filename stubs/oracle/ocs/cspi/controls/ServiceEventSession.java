// Stand-in for the server's presence and instant-message event sessions: object events of one bus domain.
package oracle.ocs.cspi.controls;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.csi.CollabId;
import oracle.csi.util.oef.ObjectChangeEvent;
import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.omb.Fiber;
import oracle.ocs.omb.lib.ByteArray;
import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.impl.AbstractNotificationSession;
import oracle.ocs.omb.oef.raw.PartitionResolver;
import oracle.ocs.omb.oef.raw.RawNotification;
import oracle.ocs.omb.oef.raw.subscriber.SubscriptionDispatcher;

/**
 * Subscribes collab ids in one domain; these services have no containers, and their changes carry
 * no snapshot.
 */
class ServiceEventSession implements ObjectEventSession
{
    private final Map<ObjectId, CollabId> m_cids = new ConcurrentHashMap<>();

    private final AbstractNotificationSession m_session;

    ServiceEventSession(OmbConnection bus, PartitionResolver resolver, ObjectEventListener l, Fiber f)
    {
        m_session = new AbstractNotificationSession(f.getVirtualThread(), new SubscriptionDispatcher(bus, resolver),
            new Object())
        {
            @Override
            protected void deliverOnSubscribed(List<ObjectId> ids)
            {
                List<CollabId> cids = new ArrayList<>();
                ids.forEach(id -> cids.add(m_cids.get(id)));
                l.onSubscribed(cids);
            }

            @Override
            protected void deliverNotifications(List<RawNotification> notifications)
            {
                List<ObjectChangeEvent> events = new ArrayList<>();
                notifications.forEach(n -> events.add(new ObjectChangeEvent(m_cids.get(n.objectId), null)));
                l.onChanges(events, Collections.emptyList());
            }
        };
    }

    /**
     * @return the bus object id of a collab id in these services' domains.
     */
    static ObjectId toObjectId(CollabId cid)
    {
        return new ObjectId(new ByteArray(cid.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private List<ObjectId> toObjectIds(Collection<CollabId> cids)
    {
        List<ObjectId> ids = new ArrayList<>();
        for (CollabId cid : cids)
        {
            ObjectId id = toObjectId(cid);
            m_cids.put(id, cid);
            ids.add(id);
        }
        return ids;
    }

    @Override
    public void subscribe(CollabId id)
    {
        m_session.subscribe(toObjectIds(Collections.singleton(id)));
    }

    @Override
    public void subscribeAsContainer(CollabId containerId)
    {
        subscribe(containerId);
    }

    @Override
    public void subscribeMultiple(Collection<CollabId> objectIds, Collection<CollabId> containerIds)
    {
        m_session.subscribe(toObjectIds(objectIds));
        m_session.subscribe(toObjectIds(containerIds));
    }

    @Override
    public void unsubscribe(CollabId id)
    {
        unsubscribeMultiple(Collections.singleton(id));
    }

    @Override
    public void unsubscribeMultiple(Collection<CollabId> ids)
    {
        m_session.unsubscribe(toObjectIds(ids));
    }

    @Override
    public void close()
    {
        m_session.close();
    }
}
