// Stand-in for the server's instant-message event factory: sessions in the bus's "im" domain.
package oracle.ocs.cspi.controls;

import oracle.csi.CollabId;
import oracle.csi.util.oef.ObjectEventListener;
import oracle.csi.util.oef.ObjectEventSession;
import oracle.ocs.omb.Fiber;
import oracle.ocs.omb.messaging.OmbConnection;
import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.publish.PartitionId;
import oracle.ocs.omb.oef.raw.PartitionResolver;

public class InstantMessageOefFactory
{
    private static final InstantMessageOefFactory s_instance = new InstantMessageOefFactory();

    private volatile OmbConnection m_bus;

    public static InstantMessageOefFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Setup: the bus the instant-message service publishes on.
     */
    public void setConnection(OmbConnection bus)
    {
        m_bus = bus;
    }

    /**
     * @return the object id the instant-message service publishes a message set's changes under.
     */
    public ObjectId createObjectId(CollabId id)
    {
        return ServiceEventSession.toObjectId(id);
    }

    /**
     * @return a resolver putting the "im" domain in one partition.
     */
    public PartitionResolver createPartitionResolver()
    {
        return id -> new PartitionId("im", 0);
    }

    public ObjectEventSession createInstantMessageEventSession(ObjectEventListener l, Fiber f)
    {
        return new ServiceEventSession(m_bus, createPartitionResolver(), l, f);
    }
}
