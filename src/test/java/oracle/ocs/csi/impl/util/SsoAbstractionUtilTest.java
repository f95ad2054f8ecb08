/*
 * Tests SsoAbstractionUtil's logout and its authenticated-user lookup against an in-memory
 * deployment with one AuthenticationService, which the tests switch between the osso and jsso SSO
 * types. Requests and responses are dynamic proxies that log session and response calls into a
 * shared list, so each test can assert the exact order of invalidation, headers, errors and
 * redirects. Logout under a user context also writes an event row to the auth data source and
 * clears the attached principal's active principal. The user lookup reads a cookie token under
 * jsso and a request header under osso.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.security.auth.Subject;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.csi.Actor;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.Principal;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.model.AuthenticationService;
import oracle.ocs.service.util.ServiceLocatorHelper;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.asserter.TokenAsserter;

public class SsoAbstractionUtilTest
{
    static AuthenticationService s_service;

    @BeforeAll
    public static void deploy()
    {
        // Sets the JNDI initial context factory system property before any deployment lookup runs.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
        // Registers the service as osso with return path /goodbye, which osso logout later sends
        // in the Osso-Return-Url header.
        s_service = new AuthenticationService(SystemObjectIdentifier.fromString("5f1d3c9a-0000-4000-8000-0000000000a1"),
            AuthenticationService.SsoType.osso, "/goodbye");
        ServiceLocatorHelper.load().getActiveConfiguration().getCurrentSnapshot().add(s_service);
        Properties app = JAZNConfig.getJAZNConfig().getProperties();
        // The token type is HTTP_COOKIE and the instance config names SSO_ID as the cookie.
        // issueToken registers token-1 for alice, which the jsso lookup then resolves.
        app.setProperty("idm.token.type", "HTTP_COOKIE");
        app.setProperty("idm.token.collector.class", "oracle.security.jazn.collector.TokenCollector");
        app.setProperty("idm.token.asserter.class", "oracle.security.jazn.asserter.TokenAsserter");
        JAZNConfig.getOC4JInstanceConfig().getProperties().setProperty("idm.token.collector.cookie.1", "SSO_ID");
        TokenAsserter.issueToken("token-1", "alice");
    }

    /**
     * Switches the deployment's SSO type, as a reconfiguration and restart would.
     */
    static void ssoType(AuthenticationService.SsoType type) throws Exception
    {
        // Stores the new SsoType in the active configuration, then uses reflection to clear
        // SsoAbstractionUtil's static s_ssoType field. setAccessible lets the test write the field
        // whatever its access, so the next call does not use a value held from earlier.
        ActiveConfiguration config = ServiceLocatorHelper.load().getActiveConfiguration();
        config.update(s_service, Map.of("SsoType", type));
        Field cached = SsoAbstractionUtil.class.getDeclaredField("s_ssoType");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /**
     * In the request proxy, getSession returns a session proxy that logs every method name into
     * calls, getHeader answers from headers and getCookies returns the given cookies. Every other
     * method returns null.
     */
    static HttpServletRequest request(List<String> calls, Map<String, String> headers, Cookie... cookies)
    {
        HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
            new Class<?>[] { HttpSession.class }, (p, m, a) -> { calls.add(m.getName()); return null; });
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getSession") ? session
                : m.getName().equals("getHeader") ? headers.get(a[0])
                : m.getName().equals("getCookies") ? cookies : null);
    }

    /**
     * encodeURL echoes its argument and is not logged. Every other call is logged as its name
     * followed by its argument list, for example sendRedirect[/home].
     */
    static HttpServletResponse response(List<String> calls)
    {
        return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
            new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
                if (m.getName().equals("encodeURL"))
                {
                    return a[0];
                }
                calls.add(m.getName() + List.of(a));
                return null;
            });
    }

    @Test
    public void logoutRecordsTheEventEndsTheContextAndLeavesThroughTheSso() throws Exception
    {
        ssoType(AuthenticationService.SsoType.osso);
        Actor actor = new Actor();
        // The actor becomes the principal's parent, and its Eid bytes are the key used to find the
        // event row afterwards.
        actor.setCollabId(new CollabId(1, 1, BomTypeId.lookup("user"), new Eid(0L, 0L, 42L)));
        Principal principal = new Principal();
        principal.setName("alice");
        principal.setCollabId(new CollabId(1, 1, BomTypeId.lookup("prnc"), new Eid(0L, 0L, 43L)));
        principal.setParent(actor);
        Subject subject = new Subject();
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("alice", principal));

        List<String> calls = new ArrayList<String>();
        // The logout runs inside alice's Subject so that a user context exists and an event is
        // recorded.
        OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject, (PrivilegedExceptionAction<Object>) () -> {
            SsoAbstractionUtil.ssoLogout(request(calls, Map.of()), response(calls), null);
            return null;
        });
        // Under osso the session is invalidated first, then the return URL header is set, then
        // status 470 is sent as an error.
        assertEquals(List.of("invalidate", "setHeader[Osso-Return-Url, /goodbye]", "sendError[470, Oracle SSO]"), calls);
        // The principal stays attached, but its active principal is cleared.
        assertNull(OcsUserContextUtil.getOcsJaasPrincipal(subject).getActivePrincipal());
        Database db = (Database) ServiceLocatorHelper.load().getDataSource("auth");
        Map<String, Object> event = db.table("AUTH_EVENTS").first("ACTOR_ID", actor.getCollabId().getEid().getBytes());
        assertEquals(0L, event.get("EVENT"));
        assertEquals(1L, event.get("SUCCESS"));
        assertEquals("user", event.get("ACTOR_TYPE"));
        assertNull(event.get("CONTAINER_ID"));

        // jsso, without a user context: no event, the session still ends
        ssoType(AuthenticationService.SsoType.jsso);
        calls.clear();
        // Outside any doAs there is no user context, so no new row is written. The redirect goes
        // to the /home passed in, and the table still holds only the earlier row.
        SsoAbstractionUtil.ssoLogout(request(calls, Map.of()), response(calls), "/home");
        assertEquals(List.of("invalidate", "sendRedirect[/home]"), calls);
        assertEquals(1, db.table("AUTH_EVENTS").select().size());
    }

    @Test
    public void authenticatedUserComesFromTheSsoOfTheDeployment() throws Exception
    {
        List<String> calls = new ArrayList<String>();
        ssoType(AuthenticationService.SsoType.jsso);
        // The lookup scans the cookies for SSO_ID and skips the unrelated one before it. A token
        // that was never issued, or a request with no cookies, gives null.
        assertEquals("alice", SsoAbstractionUtil.getAuthenticatedUser(
            request(calls, Map.of(), new Cookie("other", "x"), new Cookie("SSO_ID", "token-1"))));
        assertNull(SsoAbstractionUtil.getAuthenticatedUser(request(calls, Map.of(), new Cookie("SSO_ID", "forged"))));
        assertNull(SsoAbstractionUtil.getAuthenticatedUser(request(calls, Map.of())));

        ssoType(AuthenticationService.SsoType.osso);
        // Under osso the user comes straight from the Osso-User-Guid header, and a null request
        // gives null.
        assertEquals("guid-1", SsoAbstractionUtil.getAuthenticatedUser(request(calls, Map.of("Osso-User-Guid", "guid-1"))));
        assertNull(SsoAbstractionUtil.getAuthenticatedUser(null));
    }
}
