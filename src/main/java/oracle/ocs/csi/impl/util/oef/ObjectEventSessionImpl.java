package oracle.ocs.csi.impl.util.oef;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.csi.CollabId;
import oracle.csi.SnapshotId;
import oracle.csi.util.oef.ContainedChangeEvent;
import oracle.csi.util.oef.ObjectChangeEvent;
import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.omb.VirtualThread;
import oracle.ocs.omb.lib.Assert;
import oracle.ocs.omb.lib.stream.ByteArrayInStream;
import oracle.ocs.omb.lib.stream.DataInStream;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;
import oracle.ocs.omb.oef.impl.AbstractNotificationSession;
import oracle.ocs.omb.oef.raw.RawNotification;
import oracle.ocs.omb.oef.raw.subscriber.SubscriptionDispatcher;

/**
 * Provides a subscription session for both object events and container events.
 */
public class ObjectEventSessionImpl implements ObjectEventSession
{
    /** empty collab id set */
    private static final Collection<CollabId> EMTPY_CID_SET = Collections.emptySet();

    /** listener to inform on object events */
    private final ObjectEventListener m_listener;

    /** vthread owning the notification sessions */
    private final VirtualThread m_vthread;

    /** protects notification sessions and pending container map */
    private final Object m_lock = new Object();

    /** session handling container subscriptions */
    private final ContainerSession m_containerSession;

    /** session handling object subscriptions */
    private final ObjectSession m_objectSession;

    /**
     * Map holding children subscription statuses of containers.
     * Ensures the user subscription is only reported once we subscribed to both the object and the
     * children
     *
     */
    private final Map<CollabId, PendingContainerSubscription> m_pendingContainers =
        Collections.synchronizedMap(new HashMap<CollabId, PendingContainerSubscription>());


    /**
     * Creates a session with the underlying OEF. Object and container events use distinct domains.
     * @param containerDispatcher dispatcher for the container events
     * @param objectDispatcher dispatcher for object events
     * @param listener listerner to inform on object changes.
     * @param vthread vthread to use for session.
     */
    public ObjectEventSessionImpl(SubscriptionDispatcher containerDispatcher,
        SubscriptionDispatcher objectDispatcher,
        ObjectEventListener listener, VirtualThread vthread)
    {
        // One lock is shared by both sessions, so container and object subscription changes are
        // applied atomically with the pending-container map.
        m_listener = listener;
        m_vthread = vthread;

        //separate sessions for container and object events
        m_containerSession = new ContainerSession(containerDispatcher, vthread, m_lock);
        m_objectSession = new ObjectSession(objectDispatcher, vthread, m_lock);
    }

    @Override
    public void subscribe(CollabId id)
    {
        // Plain object subscription; confirmation is reported as soon as the object session
        // confirms.
        subscribeMultiple(Collections.singleton(id), EMTPY_CID_SET);
    }

    @Override
    public void subscribeAsContainer(CollabId containerId)
    {
        subscribeMultiple(EMTPY_CID_SET, Collections.singleton(containerId));
    }

    /**
     * A container is subscribed in both sessions. onSubscribed fires for it only after both
     * sessions have confirmed.
     */
    @Override
    public void subscribeMultiple(Collection<CollabId> objectIds, Collection<CollabId> containerIds)
    {
        //containers are subscribed as object and as container; the subscription is only
        //reported once both were confirmed.
        if (!containerIds.isEmpty())
        {
            List<ObjectId> toSubscribe = new ArrayList<>(objectIds.size());
            synchronized (m_lock)
            {
                //we create a map of pending objects, so we can wait until we received the confirmation
                //for both object and container events.
                for (CollabId cid : containerIds)
                {
                    // The same ObjectId goes to both sessions; the container and object domains
                    // keep them apart.
                    ObjectId oid = new OefId(cid);
                    toSubscribe.add(oid);

                    //only if the container is not already subscribed we track it as pending
                    if (!m_containerSession.isSubscribed(oid))
                    {
                        //object may already be subscribed
                        m_pendingContainers.put(cid, new PendingContainerSubscription(m_objectSession.isSubscribed(oid), false));
                    }
                    else
                    {
                        //a subscribed container must also be subscribed as object
                        assert m_objectSession.isSubscribed(oid);
                    }
                }

                // Subscribed while still holding m_lock, so a pending entry always exists before
                // either session can confirm.
                m_containerSession.subscribe(toSubscribe);
                m_objectSession.subscribe(toSubscribe);
            }
        }

        if (!objectIds.isEmpty())
        {
            // Plain object ids are subscribed outside m_lock; the object session is given the same
            // lock in its constructor.
            m_objectSession.subscribe(toObjectIds(objectIds));
        }

        //we do not wait for the subscription confirmation here
    }

    @Override
    public void unsubscribe(CollabId id)
    {
        unsubscribeMultiple(Collections.singleton(id));
    }

    @Override
    public void unsubscribeMultiple(Collection<CollabId> ids)
    {
        //we do not wait for the unsubscription confirmation here
        List<ObjectId> toUnsubscribe = new ArrayList<>(ids.size());
        synchronized (m_lock)
        {
            // Every id is removed from both sessions whether it was subscribed as a container or
            // not. Removing the pending entry keeps a late confirmation from reporting it.
            for (CollabId cid : ids)
            {
                //drop any pending container subscription
                m_pendingContainers.remove(cid);
                toUnsubscribe.add(new OefId(cid));
            }
            m_containerSession.unsubscribe(toUnsubscribe);
            m_objectSession.unsubscribe(toUnsubscribe);
        }
    }

    @Override
    public void close()
    {
        m_containerSession.close();
        m_objectSession.close();
    }

    /**
     * Processes all pending updates of both sessions and delivers them to the listener.
     */
    private void collectAndDeliverEvents()
    {
        // Only runs on the vthread, which is why the session event lists are read without m_lock.
        assert m_vthread.isVThread();

        List<CollabId> newSubscriptions = new ArrayList<>();
        // Containers are collected before objects. Both calls append to the same list, so a
        // container confirmed by both sessions in one pass is added only once, by the object side.
        List<ContainedChangeEvent> containerEvents = m_containerSession.collectContainerEvents(newSubscriptions);
        List<ObjectChangeEvent> objectEvents = m_objectSession.collectObjectEvents(newSubscriptions);

        // onSubscribed is delivered before onChanges, so a listener sees the subscription before
        // any change for it.
        if (!newSubscriptions.isEmpty())
        {
            m_listener.onSubscribed(newSubscriptions);
        }

        //do not deliver onChanges if both lists are empty
        if (!containerEvents.isEmpty() || !objectEvents.isEmpty())
        {
            m_listener.onChanges(objectEvents, containerEvents);
        }
    }


    /**
     * Class capturing the current object subscription state for a
     * pending container subscription.
     */
    private final static class PendingContainerSubscription
    {
        /**
         * A pending container is reported once both flags are true. Whichever confirmation arrives
         * second triggers the report.
         */
        private boolean m_isSubscribedToObject;
        private boolean m_isSubscribedToContained;

        PendingContainerSubscription(boolean isSubscribedToObject, boolean isSubscribedToContained)
        {
            m_isSubscribedToObject = isSubscribedToObject;
            m_isSubscribedToContained = isSubscribedToContained;
        }

        /**
         * Sets the flag that the container event is now subscribed.
         * @return true if object subscription has also been confirmed.
         */
        boolean onSubscribedToContained()
        {
            // Returns true exactly when this confirmation completes the pair.
            m_isSubscribedToContained = true;
            return m_isSubscribedToObject;
        }

        /**
         * Sets the flag that the object event is now subscribed.
         * @return true if container subscription has also been confirmed.
         */
        boolean onSubscribedToObject()
        {
            m_isSubscribedToObject = true;
            return m_isSubscribedToContained;
        }
    }

    /**
     * Converts collab ids into a collection of object ids.
     * @param cids collab ids to convert.
     * @return converted ids.
     */
    private static Collection<ObjectId> toObjectIds(Collection<CollabId> cids)
    {
        // Arrays.asList returns a fixed-size list, so callers cannot add to it.
        ObjectId[] res = new ObjectId[cids.size()];
        int i =0;
        for (CollabId cid : cids)
        {
            res[i++] = new OefId(cid);
        }

        return Arrays.asList(res);
    }

    /**
     * Parses an object events from an data stream.
     * @param in stream to read data from
     * @return object events
     * @throws IOException if read failed
     */
    private static List<ObjectChangeEvent> parseObjectEvents(DataInput in) throws IOException
    {
        // The count is followed by that many 68-byte events, matching publishContainedChanges.
        int cntChildren = in.readInt();
        List<ObjectChangeEvent> events = new ArrayList<>( cntChildren);
        for(int i = 0; i < cntChildren; ++i)
        {
            events.add(  parseObjectEvent(in) );
        }

        return events;
    }

    /**
     * Parses an object event that was written to a data stream.
     * The format is defined by the beehive protocol.
     * @param in stream to read data from
     * @return object event
     * @throws IOException if read failed
     */
    private static ObjectChangeEvent parseObjectEvent(DataInput in) throws IOException
    {
        CollabId cid = ContainerProtocol.parseCollabId(in);
        SnapshotId sid = ContainerProtocol.parseContainedSnapshotId(in);

        return new ObjectChangeEvent(cid, sid);
    }

    /**
     * EMPTY_BUF is attached after each parse so the reusable stream does not keep a notification's
     * data.
     */
    private static final Collection<ObjectChangeEvent> EMPTY_OBJECT_EVENTS = Collections.emptySet();
    private static final byte[] EMPTY_BUF = new byte[0];

    /**
     * A session that will handle container update notifications.
     */
    private class ContainerSession extends AbstractNotificationSession
    {

        /**
         * Filled by deliverNotifications and swapped out by collectContainerEvents; both run on
         * the vthread.
         */
        private List <ContainedChangeEvent> m_events;
        private List<ObjectId> m_subscribed;

        /**
         * One stream pair is reused for every notification; it is safe only because delivery runs
         * on the single vthread.
         */
        private final ByteArrayInStream m_in;
        private final DataInStream m_dataIn;

        /**
         * Creates a session with the peer.
         * @param dispatcher dispatcher to use.
         */
        ContainerSession(SubscriptionDispatcher dispatcher, VirtualThread vthread, Object lock)
        {
            super(vthread, dispatcher, lock);

            m_events = new ArrayList<>();
            m_subscribed = Collections.emptyList();

            m_in = new ByteArrayInStream();
            m_dataIn = new DataInStream(m_in);
        }


        /**
         * Collects a set of pending events and status updates on this session.
         * @param newSubs set to add objects that just completed the container subscription.
         * @return collected events.
         */
        List <ContainedChangeEvent> collectContainerEvents(List<CollabId> newSubs)
        {
            assert m_vthread.isVThread();

            //read any pending notifications
            super.checkForPendingEvents();

            // Hands the collected list to the caller and starts over with an empty one. A collect
            // with no new notifications returns an empty list.
            List<ContainedChangeEvent> res = m_events;
            m_events = Collections.emptyList();

            //check if any pending subscription has completed
            for (ObjectId oid : m_subscribed)
            {
                CollabId cid = ((OefId)oid).asCollabId();
                PendingContainerSubscription pending = m_pendingContainers.get(cid);
                // Each container confirmation is expected to have a pending entry unless the
                // container was unsubscribed meanwhile. The null check skips a missing entry.
                assert pending != null || !isSubscribed(oid): "not pending";
                if (pending != null && pending.onSubscribedToContained())
                {
                    newSubs.add(cid);
                    m_pendingContainers.remove(cid);
                }
            }
            m_subscribed.clear();

            //unsubscriptions are not checked here
            return res;
        }

        @Override
        protected void runVthreadTask()
        {
            assert m_vthread.isVThread();
            collectAndDeliverEvents();
        }

        @Override
        protected void deliverNotifications(List<RawNotification> notifications)
        {
            assert m_vthread.isVThread();

            m_events = new ArrayList<>(notifications.size());
            for (RawNotification n : notifications)
            {
                CollabId containerId = ((OefId) n.objectId).asCollabId();

                //if collapsed pass back an empty list
                if (!n.werePreviousCollapsed() && !n.ts.equals(Timestamp.UNKNOWN))
                {
                    try
                    {
                        //deserialize the data
                        m_in.attachData(n.data);
                        List<ObjectChangeEvent> objEvents = parseObjectEvents(m_dataIn);
                        m_events.add(new ContainedChangeEvent(containerId, objEvents));
                    }
                    catch (IOException io_ex)
                    {
                        // A malformed payload fails the assertion instead of being skipped.
                        Assert.fail(io_ex);
                    }
                    finally
                    {
                        m_in.attachData(EMPTY_BUF);
                    }
                }
                else
                {
                    m_events.add(new ContainedChangeEvent(containerId, EMPTY_OBJECT_EVENTS));
                }
            }
        }

        /* (non-Javadoc)
         * @see oracle.ocs.omb.oef.impl.AbstractNotificationSession#deliverOnSubscribed(java.util.List)
         */
        @Override
        protected void deliverOnSubscribed(List<ObjectId> ids)
        {
            assert m_vthread.isVThread();
            // Stored and only acted on by the next collectContainerEvents.
            m_subscribed = ids;
        }
    }

    /**
     * A session that will handle object update notifications.
     */
    private class ObjectSession extends AbstractNotificationSession
    {

        private List <ObjectChangeEvent> m_events;
        private List<ObjectId> m_subscribed;

        /**
         * Creates a session with the peer.
         * @param dispatcher dispatcher to use.
         */
        ObjectSession(SubscriptionDispatcher dispatcher, VirtualThread vthread, Object lock)
        {
            super(vthread, dispatcher, lock);

            m_events = Collections.emptyList();
            m_subscribed = Collections.emptyList();
        }


        /**
         * Collects a set of pending events and status updates on this session.
         * @param newSubs set to add objects that just completed their subscription.
         * @return collected events.
         */
        List <ObjectChangeEvent> collectObjectEvents(List<CollabId> newSubs)
        {
            assert m_vthread.isVThread();

            //read any pending notifications
            super.checkForPendingEvents();

            List<ObjectChangeEvent> res = m_events;
            m_events = Collections.emptyList();

            //check if any pending subscription has completed
            for (ObjectId oid : m_subscribed)
            {
                CollabId cid = ((OefId)oid).asCollabId();
                // The entry is looked up through the synchronized map, without m_lock.
                PendingContainerSubscription pending = m_pendingContainers.get(cid);

                if (pending != null && pending.onSubscribedToObject())
                {
                    newSubs.add(cid);
                    m_pendingContainers.remove(cid);
                }
                else if (pending == null)
                {
                    //this is an ordinary subscription
                    newSubs.add(cid);
                }
            }
            m_subscribed.clear();

            //unsubscriptions are not checked here
            return res;
        }

        @Override
        protected void runVthreadTask()
        {
            assert m_vthread.isVThread();
            collectAndDeliverEvents();
        }

        @Override
        protected void deliverNotifications(List<RawNotification> notifications)
        {
            assert m_vthread.isVThread();

            m_events = new ArrayList<>(notifications.size());
            for (RawNotification n : notifications)
            {
                CollabId cid = ((OefId) n.objectId).asCollabId();
                // The snapshot id is null when the notification timestamp is UNKNOWN.
                m_events.add(new ObjectChangeEvent(cid, ContainerProtocol.getSnapshotId(n)));
            }
        }

        /* (non-Javadoc)
         * @see oracle.ocs.omb.oef.impl.AbstractNotificationSession#deliverOnSubscribed(java.util.List)
         */
        @Override
        protected void deliverOnSubscribed(List<ObjectId> ids)
        {
            assert m_vthread.isVThread();
            m_subscribed = ids;
        }
    }
}
