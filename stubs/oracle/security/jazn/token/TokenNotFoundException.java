// Stand-in for the app server's sign-on library: checked exception TokenNotFoundException.
package oracle.security.jazn.token;

public class TokenNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TokenNotFoundException(String message)
    {
        super(message);
    }
}
