// Stand-in for the server's CSI API: lets the server hand an entity its scanResults.
package oracle.csi.util;

import java.util.Collection;

import oracle.csi.VirusScannable;
import oracle.csi.VirusScanResult;

public interface VirusScannableImpl extends VirusScannable
{
    void setScanResults(Collection<VirusScanResult> scanResults);
}
