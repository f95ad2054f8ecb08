/*
 * Drives AdvancedInitialContextCache against an in-memory configuration of one site, three
 * app-server instances and one service, with the test playing the host's availability
 * notifications. For a control, the cache picks the collocated instance first, then one on the
 * same host, then one on another host, skipping any that is stopped, deleted or presumed
 * unavailable. It builds each context URL from the host, port, app-server name and application.
 * The retry rules in the site debug properties are reread when the configuration changes. The
 * cache and configuration are static and shared with another test class, so each test puts back
 * what it changes.
 */
package oracle.ocs.csi.impl.framework;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

import oracle.ocs.core.util.ApiVersion;
import oracle.ocs.core.util.SecureString;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.model.BeehiveInstance;
import oracle.ocs.management.model.CsiControls;
import oracle.ocs.management.model.ManagedOc4j;
import oracle.ocs.management.model.ManagedOc4jCluster;
import oracle.ocs.management.model.Opmn;
import oracle.ocs.management.model.Server;
import oracle.ocs.management.model.Service;
import oracle.ocs.management.model.ServiceInstance;
import oracle.ocs.management.model.Site;
import oracle.ocs.management.util.Availability;

public class AdvancedInitialContextCacheTest
{
    /**
     * The control name listed in the greeter service's CsiControls annotation; the cache is asked
     * for contexts by this name.
     */
    static final String CONTROL = "test.Greeter";
    static final String RULE = "r1|type=java.rmi.ConnectException|_|elements=com.acme.A:call#com.acme.B:run:B.java:42";

    @CsiControls(controls = { CONTROL })
    interface GreeterService
    {
    }

    /**
     * Plays the host's availability notifications: each instance's status, changed by set().
     */
    static class Register implements OnsSourceAvailablityRegister
    {
        final Map<SystemObjectIdentifier, OnsSourceAvailablityListener> m_listeners = new HashMap<>();

        public AdvancedAvailabilityInfo registerSourceStatus(SystemObjectIdentifier id, OnsSourceAvailablityListener l)
        {
            m_listeners.put(id, l);
            // Every instance starts out known available when the cache registers it.
            return info(AdvancedAvailability.KNOWN_AVAILABLE);
        }

        public void deRegisterSourceStatus(SystemObjectIdentifier id, OnsSourceAvailablityListener l)
        {
            m_listeners.remove(id);
        }

        void set(ServiceInstance si, AdvancedAvailability a)
        {
            // The cache must already have registered a listener for this instance, since the map
            // lookup is used directly.
            m_listeners.get(si.getSystemObjectIdentifier()).updateSourceStatus(si.getSystemObjectIdentifier(), info(a));
        }

        static AdvancedAvailabilityInfo info(AdvancedAvailability a)
        {
            return new AdvancedAvailabilityInfo()
            {
                public ServiceInstance.Locality getLocality()
                {
                    return ServiceInstance.Locality.GLOBAL;
                }

                public ApiVersion getVersion()
                {
                    return new ApiVersion(1, 0);
                }

                public AdvancedAvailability getAdvancedAvailability()
                {
                    return a;
                }
            };
        }
    }

    static final ActiveConfiguration s_config = new ActiveConfiguration();
    static final Register s_register = new Register();
    static final ManagedOc4jCluster s_cluster = new ManagedOc4jCluster();
    static ServiceInstance s_collocated, s_local, s_remote;

    static SystemObjectIdentifier newId()
    {
        return SystemObjectIdentifier.fromString(UUID.randomUUID().toString());
    }

    static ServiceInstance instance(Service svc, ManagedOc4j oc4j) throws Exception
    {
        // Creating the instance in the configuration is what makes it visible to the cache.
        ServiceInstance si = new ServiceInstance(newId(), svc, oc4j, "greeterApp");
        s_config.create(si);
        return si;
    }

    /**
     * One site, this app-server instance, a second one on this host and one on another host, each running the
     * greeter service; the cache is started once for all tests.
     */
    static synchronized void setUpCache() throws Exception
    {
        // Runs once per JVM; later callers, including the other test class, reuse the cache built
        // here.
        if (s_collocated != null)
        {
            return;
        }
        Site site = new Site(newId());
        site.getDebugProperties().setBestEffortAffinityEnabled(true);
        site.getDebugProperties().setRMIRetryRules(List.of(RULE));
        s_config.create(site);
        SecureString pwd = new SecureString("welcome1".toCharArray());
        BeehiveInstance here = new BeehiveInstance("inst1", new Server("hostA"), new Opmn(6003));
        BeehiveInstance there = new BeehiveInstance("inst2", new Server("hostB"), new Opmn(6003));
        ManagedOc4j self = new ManagedOc4j(newId(), "oc4j_self", "admin", pwd, s_cluster, here);
        ManagedOc4j local = new ManagedOc4j(newId(), "oc4j_local", "admin", pwd, s_cluster, here);
        ManagedOc4j remote = new ManagedOc4j(newId(), "oc4j_remote", "admin", pwd, s_cluster, there);
        s_config.create(self);
        s_config.create(local);
        s_config.create(remote);
        Service svc = new Service(newId(), GreeterService.class);
        // The collocated instance runs on the app-server whose id is passed to init, which is what
        // makes it collocated.
        s_collocated = instance(svc, self);
        s_local = instance(svc, local);
        AdvancedInitialContextCache.getInstance().init(s_config, s_register, self.getSystemObjectIdentifier().toString());
        // The remote instance is created after init, so finding it later shows that the cache
        // follows configuration changes made after start.
        s_remote = instance(svc, remote);
    }

    static void bind(String url, String name, Object obj) throws Exception
    {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
        env.put(Context.PROVIDER_URL, url);
        // Binds through the RMI context factory at the given provider URL, replacing any earlier
        // binding of the name.
        new InitialContext(env).rebind(name, obj);
    }

    @Test
    public void picksCollocatedThenLocalThenRemoteInstance() throws Exception
    {
        setUpCache();
        AdvancedInitialContextCache cache = AdvancedInitialContextCache.getInstance();
        BeehiveInitialContext ctx = cache.getInitialContext(CONTROL);
        assertEquals("opmn:ormi://hostA:6003:oc4j_self/greeterApp", ctx.getUrl());
        // A second request while the instance stays available returns the same cached context
        // object.
        assertSame(ctx, cache.getInitialContext(CONTROL));

        s_register.set(s_collocated, AdvancedAvailability.STOPPED);
        // The stop notification invalidates the context already handed out, and the next request
        // falls to the same-host instance.
        assertFalse(ctx.isValid());
        BeehiveInitialContext local = cache.getInitialContext(CONTROL);
        assertEquals("opmn:ormi://hostA:6003:oc4j_local/greeterApp", local.getUrl());

        s_config.delete(s_local);
        BeehiveInitialContext remote = cache.getInitialContext(CONTROL);
        assertEquals("opmn:ormi://hostB:6003:oc4j_remote/greeterApp", remote.getUrl());
        bind(remote.getUrl(), "Greeter", "the greeter control");
        assertEquals("the greeter control", remote.lookup("Greeter"));

        s_register.set(s_remote, AdvancedAvailability.PRESUMED_UNAVAILABLE);
        // With the collocated instance stopped, the local one deleted and the remote one presumed
        // unavailable, no context is returned.
        assertNull(cache.getInitialContext(CONTROL));
        // Availability is restored so that later tests, including those in the other class sharing
        // this cache, start from a usable state.
        s_register.set(s_collocated, AdvancedAvailability.KNOWN_AVAILABLE);
        s_register.set(s_remote, AdvancedAvailability.KNOWN_AVAILABLE);

        s_config.update(s_cluster, Map.of("OrmisEnabled", true));
        // Turning ormis on in the cluster changes the URL scheme of the next context; it is
        // switched back straight after.
        assertEquals("opmn:ormis://hostA:6003:oc4j_self/greeterApp", cache.getInitialContext(CONTROL).getUrl());
        s_config.update(s_cluster, Map.of("OrmisEnabled", false));
        BeehiveInitialContext self = cache.getInitialContext(CONTROL);
        self.invalidate();
        // After invalidate, the cache hands out a context for the same instance again, judged by
        // its URL.
        assertEquals(self.getUrl(), cache.getInitialContext(CONTROL).getUrl());
    }

    static Throwable thrown(Throwable t, StackTraceElement... frames)
    {
        // Replaces the stack so that rule matching sees exactly the given frames, in the given
        // order.
        t.setStackTrace(frames);
        return t;
    }

    @Test
    public void retryRulesMatchTypeAndFramesInOrderGiven() throws Exception
    {
        setUpCache();
        AdvancedInitialContextCache cache = AdvancedInitialContextCache.getInstance();
        StackTraceElement a = new StackTraceElement("com.acme.A", "call", "A.java", 7);
        StackTraceElement b = new StackTraceElement("com.acme.B", "run", "B.java", 42);
        StackTraceElement x = new StackTraceElement("com.acme.X", "go", "X.java", 1);
        assertTrue(cache.matchRetryRules(thrown(new java.rmi.ConnectException("down"), x, a, b)));
        assertFalse(cache.matchRetryRules(thrown(new java.rmi.ConnectException("down"), a,
            new StackTraceElement("com.acme.B", "run", "B.java", 43))));
        // A ConnectIOException does not satisfy a rule naming ConnectException.
        assertFalse(cache.matchRetryRules(thrown(new java.rmi.ConnectIOException("down"), a, b)));
        assertFalse(cache.matchRetryRules(thrown(new java.rmi.ConnectException("down"), x)));

        Site.DebugProperties debug = s_config.getCurrentSnapshot().getSite().getDebugProperties();
        // Replacing the rule list takes effect without restarting the cache, and the old rule
        // stops matching.
        s_config.update(debug, Map.of("RMIRetryRules", List.of("r2|type=java.io.IOException|_|elements=com.acme.X:go")));
        assertTrue(cache.matchRetryRules(thrown(new java.io.IOException(), x)));
        assertFalse(cache.matchRetryRules(thrown(new java.rmi.ConnectException("down"), x, a, b)));
        s_config.update(debug, Map.of("RMIRetryRules", List.of(RULE)));
    }

    @Test
    public void availabilityMapsEachStatus()
    {
        for (AdvancedAvailability a : AdvancedAvailability.values())
        {
            // Only KNOWN_AVAILABLE maps to available and only DESTROYED maps to destroyed; every
            // other status, null included, is unavailable.
            Availability expected = a == AdvancedAvailability.KNOWN_AVAILABLE ? Availability.AVAILABLE
                : a == AdvancedAvailability.DESTROYED ? Availability.DESTROYED : Availability.UNAVAILABLE;
            assertEquals(expected, AdvancedAvailability.toAvailability(a));
        }
        assertEquals(Availability.UNAVAILABLE, AdvancedAvailability.toAvailability(null));
    }
}
