// Stand-in for the server's message-bus notification as a subscriber receives it.
package oracle.ocs.omb.oef.raw;

import oracle.ocs.omb.oef.ObjectId;
import oracle.ocs.omb.oef.Timestamp;

public class RawNotification
{
    /** the id instance the receiving session subscribed */
    public final ObjectId objectId;

    public final Timestamp ts;

    public final byte[] data;

    public RawNotification(ObjectId objectId, Timestamp ts, byte[] data)
    {
        this.objectId = objectId;
        this.ts = ts;
        this.data = data;
    }

    /**
     * This bus keeps every notification it queues, so none were collapsed into this one.
     * @return false.
     */
    public boolean werePreviousCollapsed()
    {
        return false;
    }
}
