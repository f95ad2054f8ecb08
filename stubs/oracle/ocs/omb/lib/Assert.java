// Stand-in for the server's message-bus assertion helper.
package oracle.ocs.omb.lib;

public final class Assert
{
    private Assert()
    {
    }

    public static void fail(String msg)
    {
        throw new AssertionError(msg);
    }

    public static void fail(Throwable t)
    {
        throw new AssertionError(t);
    }
}
