// Stand-in for the app server's sign-on library: asserts an identity for a token the sign-on service issued.
package oracle.security.jazn.asserter;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import oracle.security.jazn.callback.IdentityCallbackHandler;
import oracle.security.jazn.token.IdentityToken;

public class TokenAsserter
{
    /**
     * Tokens issued by the sign-on service, with the user each one was issued to.
     */
    private static final Map<String, String> s_issuedTokens = new ConcurrentHashMap<String, String>();

    /**
     * Records a token as issued to user (what the sign-on service does at log-in).
     */
    public static void issueToken(String token, String user)
    {
        s_issuedTokens.put(token, user);
    }

    /**
     * Refuses any token that the sign-on service did not issue.
     */
    public IdentityCallbackHandler assertIdentity(String tokenType, IdentityToken token, Properties props)
        throws AsserterException
    {
        String user = (token == null) ? null : s_issuedTokens.get(token.getValue());
        if (user == null)
        {
            throw new AsserterException("Token was not issued by the sign-on service");
        }
        return new IdentityCallbackHandler(user);
    }
}
