// Stand-in for the server API's exception for an updater field that was never set.
package oracle.csi.updaters;

/**
 * Thrown by an updater's getter when its field was never set.
 */
public class NotSetException extends Exception
{
    public NotSetException(String field)
    {
        super(field + " is not set");
    }
}
