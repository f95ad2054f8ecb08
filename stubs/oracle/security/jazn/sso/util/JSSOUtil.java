// Stand-in for the app server's sign-on library: the Java SSO logout.
package oracle.security.jazn.sso.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class JSSOUtil
{
    /**
     * Ends the sign-on session by sending the browser on to returnUrl.
     */
    public static void logout(HttpServletResponse response, String returnUrl) throws IOException
    {
        response.sendRedirect(returnUrl);
    }
}
