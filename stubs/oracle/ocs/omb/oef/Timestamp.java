// Stand-in for the server's message-bus timestamp: a tick of a logical clock.
package oracle.ocs.omb.oef;

import java.util.UUID;

public class Timestamp
{
    /** timestamp of a notification whose time is not known */
    public static final Timestamp UNKNOWN = new Timestamp(new UUID(0L, 0L), 0L);

    /** id of the clock */
    public final UUID clockId;

    /** tick of the clock */
    public final long tickCount;

    public Timestamp(UUID clockId, long tickCount)
    {
        this.clockId = clockId;
        this.tickCount = tickCount;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Timestamp && ((Timestamp) o).tickCount == tickCount
            && ((Timestamp) o).clockId.equals(clockId);
    }

    @Override
    public int hashCode()
    {
        return clockId.hashCode() * 31 + Long.hashCode(tickCount);
    }
}
