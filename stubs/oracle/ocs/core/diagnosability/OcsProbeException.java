// Stand-in for the server's diagnostics probes: a probed call's failure together with its probe.
package oracle.ocs.core.diagnosability;

public class OcsProbeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final Throwable m_throwable;
    private final Probe m_probe;

    public OcsProbeException(Throwable throwable, Probe probe)
    {
        super(throwable);
        m_throwable = throwable;
        m_probe = probe;
    }

    public Throwable getThrowable()
    {
        return m_throwable;
    }

    public Probe getProbe()
    {
        return m_probe;
    }
}
