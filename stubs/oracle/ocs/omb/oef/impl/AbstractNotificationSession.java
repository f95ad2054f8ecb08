// Stand-in for the server's message-bus notification session: subscriptions of one domain, delivered on a vthread.
package oracle.ocs.omb.oef.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ocs.omb.VirtualThread;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.raw.RawNotification;
import oracle.ocs.omb.oef.raw.subscriber.SubscriptionDispatcher;

/**
 * Keeps the subscribed ids and queues their confirmations and notifications; a task on the vthread
 * hands them to the hooks.
 */
public abstract class AbstractNotificationSession
{
    private final VirtualThread m_vthread;

    private final SubscriptionDispatcher m_dispatcher;

    /** guards m_ids */
    private final Object m_lock;

    private final Set<ObjectId> m_ids = new HashSet<>();

    /** guards the queues and m_scheduled */
    private final Object m_queueLock = new Object();

    private List<RawNotification> m_notifications = new ArrayList<>();

    private List<ObjectId> m_confirmed = new ArrayList<>();

    private boolean m_scheduled;

    protected AbstractNotificationSession(VirtualThread vthread, SubscriptionDispatcher dispatcher, Object lock)
    {
        m_vthread = vthread;
        m_dispatcher = dispatcher;
        m_lock = lock;
    }

    /**
     * @return true from the subscribe call on until the id is unsubscribed.
     */
    public boolean isSubscribed(ObjectId id)
    {
        synchronized (m_lock)
        {
            return m_ids.contains(id);
        }
    }

    /**
     * Subscribes the ids not yet subscribed; each of those is confirmed once.
     */
    public void subscribe(Collection<ObjectId> ids)
    {
        List<ObjectId> added = new ArrayList<>();
        synchronized (m_lock)
        {
            for (ObjectId id : ids)
            {
                if (m_ids.add(id))
                {
                    added.add(id);
                }
            }
            m_dispatcher.subscribe(this, added);
        }
        if (!added.isEmpty())
        {
            synchronized (m_queueLock)
            {
                m_confirmed.addAll(added);
            }
            schedule();
        }
    }

    public void unsubscribe(Collection<ObjectId> ids)
    {
        synchronized (m_lock)
        {
            m_ids.removeAll(ids);
            m_dispatcher.unsubscribe(this, ids);
        }
    }

    public void close()
    {
        synchronized (m_lock)
        {
            unsubscribe(new ArrayList<>(m_ids));
        }
    }

    /**
     * Called by the bus: queues a notification for the vthread.
     */
    public void enqueue(RawNotification n)
    {
        synchronized (m_queueLock)
        {
            m_notifications.add(n);
        }
        schedule();
    }

    private void schedule()
    {
        synchronized (m_queueLock)
        {
            if (m_scheduled)
            {
                return;
            }
            m_scheduled = true;
        }
        m_vthread.execute(() ->
        {
            synchronized (m_queueLock)
            {
                m_scheduled = false;
            }
            runVthreadTask();
        });
    }

    /**
     * Hands what was queued for ids still subscribed to deliverOnSubscribed and deliverNotifications.
     */
    protected void checkForPendingEvents()
    {
        List<RawNotification> notifications;
        List<ObjectId> confirmed;
        synchronized (m_queueLock)
        {
            notifications = m_notifications;
            confirmed = m_confirmed;
            m_notifications = new ArrayList<>();
            m_confirmed = new ArrayList<>();
        }
        synchronized (m_lock)
        {
            notifications.removeIf(n -> !m_ids.contains(n.objectId));
            confirmed.removeIf(id -> !m_ids.contains(id));
        }
        if (!confirmed.isEmpty())
        {
            deliverOnSubscribed(confirmed);
        }
        if (!notifications.isEmpty())
        {
            deliverNotifications(notifications);
        }
    }

    /**
     * Runs on the vthread when something was queued.
     */
    protected void runVthreadTask()
    {
        checkForPendingEvents();
    }

    protected abstract void deliverNotifications(List<RawNotification> notifications);

    protected abstract void deliverOnSubscribed(List<ObjectId> ids);
}
