// Stand-in for the server's configuration store: no such configured object.
package oracle.ocs.management.configuration;

import oracle.ocs.management.ManagementException;

public class ObjectNotFoundException extends ManagementException
{
    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException(String message)
    {
        super(message, null);
    }
}
