// Stand-in for the server's configuration store: a listener's failure.
package oracle.ocs.management.configuration;

public class ConfigurationListenerException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ConfigurationListenerException(String message)
    {
        super(message);
    }
}
