// Stand-in for the server's monotonic clock.
package oracle.ocs.core.util;

public final class SafeNanoTime
{
    private SafeNanoTime()
    {
    }

    public static long nanoTime()
    {
        return System.nanoTime();
    }
}
