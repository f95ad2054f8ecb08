// Stand-in for the app server's sign-on library: a collected identity token.
package oracle.security.jazn.token;

public class IdentityToken
{
    private final String m_value;

    public IdentityToken(String value)
    {
        m_value = value;
    }

    public String getValue()
    {
        return m_value;
    }
}
