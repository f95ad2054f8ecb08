// Stand-in for the server's virus-scanner exception.
package oracle.ocs.cspi.controls;

public class OcsVirusScannerException extends Exception
{
    private static final long serialVersionUID = 1L;

    public OcsVirusScannerException(String message)
    {
        super(message);
    }
}
