package oracle.ocs.csi.impl.util.oef;

import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.omb.VirtualThread;
import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.impl.BaseOefSessionFactory;
import oracle.ocs.omb.stream.SessionFactory;

/**
 * Provides an object client that exposes object events from beehive.
 */
public class OefSessionFactory extends BaseOefSessionFactory
{
    /** container domain */
    public static final String CONTAINER_DOMAIN = "oef-container";

    /** object domain */
    public static final String OBJECT_DOMAIN = "oef-object";

    /**
     * Creates an object client.
     * @param bus OMB connection to use.
     * @param factory session factory to use.
     */
    public OefSessionFactory(OmbConnection bus, SessionFactory factory)
    {
        // Domains are resolved by the beehive factory, so the container and object domains use the
        // 16-bucket hash resolver.
        super(bus, BeehiveTypedProvider.BEEHIVE_RESOLVER_FACTORY, factory);
    }

    /**
     * Creates a typed session for the default cluster.
     * @param l listener to inform on object events.
     * @param vt vthread to use for the session.
     * @return created session.
     */
    public ObjectEventSession createEventSession(ObjectEventListener l, VirtualThread vt)
    {
        // The empty cluster name selects the default cluster.
        return createEventSession("", l, vt);
    }

    /**
     * Creates a typed session for the given cluster.
     * @param cluster cluster to connect to.
     * @param l listener to inform on object events.
     * @param vt vthread to use for the session.
     * @return created session.
     */
    public ObjectEventSession createEventSession(String cluster, ObjectEventListener l, VirtualThread vt)
    {
        // Both domains are set up for the same cluster. Containers use one domain and objects the
        // other, so the same id can be subscribed in each.
        ClientDomain containerDomain = initClientDomain(CONTAINER_DOMAIN, cluster);
        ClientDomain objectDomain = initClientDomain(OBJECT_DOMAIN, cluster);

        //create a default session to handle non specific events
        ObjectEventSession defaultSession
            = new ObjectEventSessionImpl(containerDomain.subDispatcher, objectDomain.subDispatcher
                , l, vt);

        //add a class capable of dispatching the calls to sub classes.
        return new TypedObjectEventSession(defaultSession, new BeehiveTypedProvider(l, vt));
    }

}
