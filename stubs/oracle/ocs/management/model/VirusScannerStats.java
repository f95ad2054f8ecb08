// Stand-in for the server's virus-scanner statistics.
package oracle.ocs.management.model;

public interface VirusScannerStats
{
    long getScanCount();

    long getVirusFoundCount();
}
