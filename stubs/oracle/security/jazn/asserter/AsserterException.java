// Stand-in for the app server's sign-on library: checked exception AsserterException.
package oracle.security.jazn.asserter;

public class AsserterException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AsserterException(String message)
    {
        super(message);
    }
}
