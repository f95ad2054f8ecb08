// Stand-in for the server API's updater exception: the asked field was never set on the updater.
package oracle.csi.updaters;

public class NotSetException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public NotSetException(String field)
    {
        super(field + " is not set");
    }
}
