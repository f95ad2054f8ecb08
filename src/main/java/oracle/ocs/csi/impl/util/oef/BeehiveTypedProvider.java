/*
 * Hands out one lazily created event session per supported type, presence or instant message, each
 * on its own fiber over the shared virtual thread and feeding the same listener. getSessionForType
 * creates and caches sessions under the map's lock and returns null for any other type. close
 * shuts down every cached session and empties the cache, so a later request builds a fresh one.
 * The static resolver factory gives the presence and im domains their own partition resolvers and
 * every other domain a hash-bucket resolver.
 */
package oracle.ocs.csi.impl.util.oef;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.csi.BomTypeId;
import oracle.csi.OnlineInstantMessageSetHandle;
import oracle.csi.PresenceHandle;
import oracle.csi.annotation.ConcreteBomType;
import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.cspi.controls.InstantMessageOefFactory;
import oracle.ocs.cspi.controls.PresenceOefFactory;
import oracle.ocs.cspi.controls.PresencePartitionResolverFactory;
import oracle.ocs.omb.Fiber;
import oracle.ocs.omb.VirtualThread;
import oracle.ocs.omb.lib.Assert;
import oracle.ocs.omb.oef.impl.PartitionResolverFactory;
import oracle.ocs.omb.oef.raw.PartitionResolver;
import oracle.ocs.omb.transport.aio.impl.VirtualThreadFiber;

/**
 * Provides typed sessions for presence and instant message objects.
 * Routes object events to the sessions of the corresponding types.
 */
class BeehiveTypedProvider implements TypedSessionProvider
{
    /**
     * Type ids are resolved once, at class load, from the ConcreteBomType annotation on each
     * handle interface.
     */
    private static final BomTypeId TYPE_PRESENCE = BomTypeId.lookup(
        PresenceHandle.class.getAnnotation(ConcreteBomType.class).bomId());

    private static final BomTypeId TYPE_IM = BomTypeId.lookup(
        OnlineInstantMessageSetHandle.class.getAnnotation(ConcreteBomType.class).bomId());


    /**
     * Gate for getSessionForType; every member needs a matching branch in createSession, or that
     * method reaches Assert.fail.
     */
    private static final Set<BomTypeId> TYPES = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(TYPE_PRESENCE, TYPE_IM)));

    /**
     * Guarded by synchronizing on the map itself, in both close and getSessionForType.
     */
    private final Map<BomTypeId, ObjectEventSession> m_map = new HashMap<>();
    private final VirtualThread m_vt;
    private final ObjectEventListener m_listener;

    public BeehiveTypedProvider(ObjectEventListener l, VirtualThread vt)
    {
        m_listener = l;
        m_vt = vt;
    }

    @Override
    public void close()
    {
        synchronized (m_map)
        {
            for (ObjectEventSession s : m_map.values())
            {
                s.close();
            }

            m_map.clear();
        }
    }

    @Override
    public ObjectEventSession getSessionForType(BomTypeId type)
    {
        // Checked outside the lock because TYPES is immutable.
        if (TYPES.contains(type))
        {
            synchronized (m_map)
            {
                ObjectEventSession s = m_map.get(type);

                // Creating under the lock means concurrent callers for one type share a single
                // session.
                if (s == null)
                {
                    s = createSession(type, m_listener);
                    m_map.put(type, s);
                }

                return s;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Creates a session for a sub class.
     * @param type session id
     * @param l listener to pass the events to.
     * @return event session to use.
     */
    private final ObjectEventSession createSession(BomTypeId type, ObjectEventListener l)
    {
        // Each session gets its own fiber, though all fibers run on the same virtual thread.
        Fiber f = new VirtualThreadFiber(m_vt);

        if (TYPE_PRESENCE.equals(type))
        {
            return PresenceOefFactory.getInstance().createPresenceEventSession(l, f);
        }
        else if(TYPE_IM.equals(type))
        {
            return InstantMessageOefFactory.getInstance().createInstantMessageEventSession(l, f);
        }
        else
        {
            Assert.fail("unknown type: " + type);
            return null;
        }
    }



    /**
     * Resolver that supports beehive specific partitioning schemes.
     */
    static final PartitionResolverFactory BEEHIVE_RESOLVER_FACTORY = new PartitionResolverFactory()
    {
        @Override
        public PartitionResolver getResolver(String domain)
        {
            // The domain must be non-null, since equals is called on it.
            if (domain.equals("presence"))
            {
                return PresencePartitionResolverFactory.getInstance().createPartitionResolver();
            }
            else if(domain.equals("im"))
            {
                return InstantMessageOefFactory.getInstance().createPartitionResolver();
            }
            else
            {
                // Other domains, such as oef-container and oef-object, fall back to the 16-bucket
                // hash resolver.
                return new BeehivePartitionResolver(domain);
            }
        }
    };
}
