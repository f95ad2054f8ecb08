// Stand-in for the server's per-thread tracking of open database connections.
package oracle.ocs.core.store;

/**
 * Counts the database connections each thread holds open; the in-memory database reports
 * every open and close here.
 */
public final class ThreadConnectionTracker
{
    private static final ThreadLocal<int[]> s_held = ThreadLocal.withInitial(() -> new int[1]);

    private ThreadConnectionTracker()
    {
    }

    public static void opened()
    {
        s_held.get()[0]++;
    }

    public static void closed()
    {
        s_held.get()[0]--;
    }

    public static int heldConnections()
    {
        return s_held.get()[0];
    }

    /**
     * Throws IllegalStateException with the given message when the calling thread holds an open
     * database connection.
     */
    public static void enforceConnectionRestrictions(String message)
    {
        if (heldConnections() > 0)
        {
            throw new IllegalStateException(message);
        }
    }
}
