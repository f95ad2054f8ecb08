// Stand-in for the server's error for a data store that is not configured.
package oracle.ocs.core.store.exceptions;

public class MalConfiguredDataStoreException extends Exception
{
    public MalConfiguredDataStoreException(String message)
    {
        super(message);
    }
}
