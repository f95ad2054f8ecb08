// Stand-in for the server's message bus connection: one in-memory bus of partitions, publishers and subscriptions.
package oracle.ocs.omb.messaging;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.impl.AbstractNotificationSession;
import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.raw.RawNotification;

/**
 * Queues what is published for an object in a partition to every session subscribed to that
 * object there, in the order published.
 */
public class OmbConnection
{
    /** per partition and object: each subscribed session with the id instance it subscribed */
    private final Map<PartitionId, Map<ObjectId, Map<AbstractNotificationSession, ObjectId>>> m_subs =
        new HashMap<>();

    /** the publisher owning each enlisted partition */
    private final Map<PartitionId, Object> m_owners = new HashMap<>();

    public synchronized void subscribe(PartitionId pid, ObjectId id, AbstractNotificationSession s)
    {
        m_subs.computeIfAbsent(pid, k -> new HashMap<>()).computeIfAbsent(id, k -> new LinkedHashMap<>())
            .put(s, id);
    }

    public synchronized void unsubscribe(PartitionId pid, ObjectId id, AbstractNotificationSession s)
    {
        Map<AbstractNotificationSession, ObjectId> sessions = m_subs.getOrDefault(pid, Map.of()).get(id);
        if (sessions != null)
        {
            sessions.remove(s);
        }
    }

    /**
     * @return false if another publisher owns the partition.
     */
    public synchronized boolean enlist(PartitionId pid, Object publisher)
    {
        return m_owners.putIfAbsent(pid, publisher) == null || m_owners.get(pid) == publisher;
    }

    public synchronized void delist(PartitionId pid, Object publisher)
    {
        m_owners.remove(pid, publisher);
    }

    /**
     * @return number of sessions the notification was queued for.
     */
    public synchronized int publish(PartitionId pid, ObjectId id, Timestamp ts, byte[] data)
    {
        Map<AbstractNotificationSession, ObjectId> sessions = m_subs.getOrDefault(pid, Map.of()).get(id);
        if (sessions == null)
        {
            return 0;
        }
        for (Map.Entry<AbstractNotificationSession, ObjectId> e : sessions.entrySet())
        {
            e.getKey().enqueue(new RawNotification(e.getValue(), ts, data));
        }
        return sessions.size();
    }
}
