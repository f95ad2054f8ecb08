// Stand-in for the server's diagnostics probes: a probed call's result together with its probe.
package oracle.ocs.core.diagnosability;

import java.io.Serializable;

public class ProbeReturn implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Probe m_probe;
    private final Object m_returnValue;

    public ProbeReturn(Probe probe, Object returnValue)
    {
        m_probe = probe;
        m_returnValue = returnValue;
    }

    public Probe getProbe()
    {
        return m_probe;
    }

    public Object getReturnValue()
    {
        return m_returnValue;
    }
}
