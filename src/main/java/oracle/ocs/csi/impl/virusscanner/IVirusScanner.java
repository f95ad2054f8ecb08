package oracle.ocs.csi.impl.virusscanner;

import oracle.ocs.cspi.OcsVirusScanOutput;
import oracle.ocs.cspi.ScannableElement;
import oracle.ocs.cspi.controls.OcsVirusScannerException;

/**
 * <b>Internal Class</b>
 * Abstract representation of a Virus Scanner which is responsible for taking
 * file-like objects encapsulating the contents of a OCS BoM object, may invoke
 * operations of an external (from an OCS perspective) Virus Scan Engine and
 * return any available Virus Scanning results to the OCS infrastructure - or
 * handle a detected error from same.
 */
public interface IVirusScanner {

    /**
     * Initiates the scan of a ScannableElement (i.e. file, BufferElement) and returns the
     * scan results.
     * @param scannable a non-null object upon which the scan will be performed
     * @return the results from the scan
     * @throws OcsVirusScannerException upon input, stream, or communication error
     */
    public OcsVirusScanOutput scan(ScannableElement scannable)
        throws OcsVirusScannerException;

    /**
     * Initiates the scan of a ScannableElement (i.e. file, BufferElement) and attempts
     * a repair operation upon detection of an error.
     * @param scannable a non-null object upon which the scan and repair operation will be performed
     * @return the results from the scan and, if necessary, repair operation
     * @throws OcsVirusScannerException upon input, stream, or communication error
     */
    public OcsVirusScanOutput scanAndRepair(ScannableElement scannable)
        throws OcsVirusScannerException;

    /**
     * Initiates the scan of a ScannableElement (i.e. file, BufferElement) and doing a repair or not based on the parameter
     * @param scannable a non-null object upon which the scan and repair operation will be performed
     * @param repair if true, do a repair. Otherwise, it behaves like scan. The repair flag is acted upon if the scan detected a virus
     * @return the results from the scan and, if necessary, repair operation
     * @throws OcsVirusScannerException upon input, stream, or communication error
     *@see #scan(ScannableElement) #scanAndRepair(ScannableElement)
     */

    public OcsVirusScanOutput scanAndRepair(ScannableElement scannable,boolean repair)
        throws OcsVirusScannerException;

    /**
     * @return a String containing the most recent Virus Definition update operation
     * performed upon this Virus Scan Engine
     * @throws OcsVirusScannerException
     */
    public String getVirusDefIdImplStr() throws OcsVirusScannerException;

    /**
     * @return the hostname for the external Vendor Virus Scan Engine this class is
     * configured to interface with.
     */
    public String getHostname();

    /**
     * @return the port for the external Vendor Virus Scan Engine this class is configured to use.
     */
    public int getPort();
}
