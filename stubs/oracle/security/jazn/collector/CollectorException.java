// Stand-in for the app server's sign-on library: checked exception CollectorException.
package oracle.security.jazn.collector;

public class CollectorException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CollectorException(String message)
    {
        super(message);
    }
}
