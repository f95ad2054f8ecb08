// Stand-in for the app server's sign-on library: collects the identity token from the request's cookies.
package oracle.security.jazn.collector;

import java.util.List;
import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import oracle.security.jazn.token.IdentityToken;
import oracle.security.jazn.token.TokenNotFoundException;

public class TokenCollector
{
    /**
     * Returns the first cookie of the request whose name is one of tokenNames; only the
     * HTTP_COOKIE token type is collected.
     */
    public IdentityToken getToken(String tokenType, HttpServletRequest request,
                                  List<String> tokenNames, Properties props)
        throws CollectorException, TokenNotFoundException
    {
        if (!"HTTP_COOKIE".equalsIgnoreCase(tokenType))
        {
            throw new CollectorException("Unsupported token type: " + tokenType);
        }
        Cookie[] cookies = request.getCookies();
        if (cookies != null)
        {
            for (Cookie cookie : cookies)
            {
                if (tokenNames.contains(cookie.getName()))
                {
                    return new IdentityToken(cookie.getValue());
                }
            }
        }
        throw new TokenNotFoundException("No token cookie among " + tokenNames);
    }
}
