// Stand-in for the server's configuration store: checked exception of configuration calls.
package oracle.ocs.management;

public class ManagementException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ManagementException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
