// Stand-in for the server's message-bus error when a partition cannot be enlisted.
package oracle.ocs.omb.oef.publish;

public class EnlistmentException extends Exception
{
    private static final long serialVersionUID = 1L;

    public EnlistmentException(String msg)
    {
        super(msg);
    }
}
