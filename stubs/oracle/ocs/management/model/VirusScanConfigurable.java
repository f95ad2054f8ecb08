// Stand-in for the server's virus-scan configuration model (only its scan policy).
package oracle.ocs.management.model;

public interface VirusScanConfigurable
{
    enum VirusScanPolicy
    {
        DISABLED, SCAN_ONLY, SCAN_AND_REPAIR
    }
}
