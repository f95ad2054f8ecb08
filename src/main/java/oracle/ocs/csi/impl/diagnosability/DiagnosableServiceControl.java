package oracle.ocs.csi.impl.diagnosability;

import oracle.ocs.core.diagnosability.OcsProbeException;
import oracle.ocs.core.diagnosability.Probe;

/**
 * Implemented by the diagnosable variant of a remote control, bound as "Diagnosable" + the
 * control's simple name. DiagnosableControlProxy routes every call of the control through it.
 */
public interface DiagnosableServiceControl
{
    /**
     * Runs the control's method methodName with args, whose declared types are given by name in
     * argTypeNames (the keyword for primitives, else the class name), recording into probe. Returns
     * either { ProbeReturn } or { Probe, return value }. A failure of the method comes back as an
     * OcsProbeException carrying the probe.
     */
    public Object[] diagnosableExecute(Probe probe, String methodName, Object[] args, Object[] argTypeNames)
        throws OcsProbeException;
}
