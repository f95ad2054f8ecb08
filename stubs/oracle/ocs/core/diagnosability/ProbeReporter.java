// Stand-in for the server's diagnostics probes: writes a finished probe to the diagnostics log.
package oracle.ocs.core.diagnosability;

import java.util.logging.Logger;

public final class ProbeReporter
{
    private static final Logger s_logger = Logger.getLogger(ProbeReporter.class.getName());

    private ProbeReporter()
    {
    }

    /**
     * Logs the probe's trace table under the given time; false for a null probe.
     */
    public static boolean reportProbe(Probe probe, long createTime)
    {
        if (probe == null)
        {
            return false;
        }
        s_logger.info("Probe " + createTime + "\n" + probe.getStaticTraceTable());
        return true;
    }
}
