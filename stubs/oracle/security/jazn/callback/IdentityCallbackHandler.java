// Stand-in for the app server's sign-on library: carries the asserted identity.
package oracle.security.jazn.callback;

public class IdentityCallbackHandler
{
    private final String m_identity;

    public IdentityCallbackHandler(String identity)
    {
        m_identity = identity;
    }

    public String getIdentity()
    {
        return m_identity;
    }
}
