// Stand-in for the server's configuration store: unchecked failure of a configuration call.
package oracle.ocs.management;

public class ManagementRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ManagementRuntimeException(String message)
    {
        super(message);
    }
}
