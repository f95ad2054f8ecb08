// Stand-in for the server's CSI API: marks entities that carry virus scan results.
package oracle.csi;

import oracle.csi.projections.Projection;

public interface VirusScannable
{
    Projection BASIC_WITH_VIRUS_SCAN_RESULTS = new Projection("BASIC_WITH_VIRUS_SCAN_RESULTS", Projection.BASIC)
    {
        private static final long serialVersionUID = 1L;
    };
}
