/*
 * Checked exception that wraps a transaction failure as its cause, optionally with a message.
 */
package oracle.ocs.csi.impl.tx;

public class OcsTransactionException extends Exception
{
    public OcsTransactionException (Throwable t)
    {
        super (t);
    }

    public OcsTransactionException (String msg, Throwable t)
    {
        super (msg, t);
    }
}
