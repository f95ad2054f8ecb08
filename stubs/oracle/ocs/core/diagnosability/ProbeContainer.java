// Stand-in for the server's diagnostics probes: the probe of the current thread.
package oracle.ocs.core.diagnosability;

public final class ProbeContainer
{
    private static final ThreadLocal<Probe> s_probe = new ThreadLocal<Probe>();

    private ProbeContainer()
    {
    }

    /**
     * The thread's probe; a new one is started when there is none.
     */
    public static Probe get()
    {
        Probe probe = s_probe.get();
        if (probe == null)
        {
            probe = new Probe();
            s_probe.set(probe);
        }
        return probe;
    }

    public static void set(Probe probe)
    {
        s_probe.set(probe);
    }
}
