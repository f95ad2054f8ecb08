// Stand-in for the server API's exception for an operation context the server does not know.
package oracle.csi;

/**
 * The operation context is unknown or no longer open.
 */
public class InvalidOperationContextException extends CsiException
{
    public InvalidOperationContextException(String message)
    {
        super(message);
    }
}
