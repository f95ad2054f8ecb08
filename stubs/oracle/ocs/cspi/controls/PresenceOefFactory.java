// Stand-in for the server's presence event factory: sessions in the bus's "presence" domain.
package oracle.ocs.cspi.controls;

import oracle.csi.CollabId;
import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.omb.Fiber;
import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.ObjectId;

public class PresenceOefFactory
{
    private static final PresenceOefFactory s_instance = new PresenceOefFactory();

    private volatile OmbConnection m_bus;

    public static PresenceOefFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Setup: the bus the presence service publishes on.
     */
    public void setConnection(OmbConnection bus)
    {
        m_bus = bus;
    }

    /**
     * @return the object id the presence service publishes a presence's changes under.
     */
    public ObjectId createObjectId(CollabId id)
    {
        return ServiceEventSession.toObjectId(id);
    }

    public ObjectEventSession createPresenceEventSession(ObjectEventListener l, Fiber f)
    {
        return new ServiceEventSession(m_bus, PresencePartitionResolverFactory.getInstance().createPartitionResolver(),
            l, f);
    }
}
