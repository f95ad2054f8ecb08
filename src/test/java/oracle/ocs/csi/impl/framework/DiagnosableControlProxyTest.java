/*
 * Runs a control call through DiagnosableControlProxy against an RMI binding and checks the probe
 * report it logs. When the diagnosable form is bound, each call goes through diagnosableExecute,
 * and one report per call, success or failure, lists entries before and after the remote call and
 * the server's own entry. When only the plain control is bound, getInstance returns that object
 * itself.
 */
package oracle.ocs.csi.impl.framework;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.naming.Context;

import org.junit.jupiter.api.Test;

import oracle.ocs.core.diagnosability.OcsProbeException;
import oracle.ocs.core.diagnosability.Probe;
import oracle.ocs.core.diagnosability.ProbeReporter;
import oracle.ocs.csi.impl.diagnosability.DiagnosableServiceControl;

public class DiagnosableControlProxyTest
{
    public interface Greeter
    {
        String greet(String name, int times);
    }

    /**
     * The remote side: runs the named method of the plain control and hands back the probe.
     */
    public static class DiagnosableGreeter implements DiagnosableServiceControl
    {
        public Object[] diagnosableExecute(Probe probe, String methodName, Object[] args, Object[] argTypeNames)
        {
            // The plain control repeats the greeting the given number of times and trims the
            // trailing space. A count of two gives the greeting twice, zero gives an empty string,
            // and a negative count throws.
            Greeter plain = (name, times) -> {
                if (times < 0)
                {
                    throw new IllegalArgumentException("negative");
                }
                return ("hello " + name + " ").repeat(times).trim();
            };
            try
            {
                // The parameter types are fixed to (String, int), so only methods with that
                // signature can be served.
                Method m = Greeter.class.getMethod(methodName, String.class, int.class);
                // The server adds its own probe entry, naming the second argument's type, before
                // running the method.
                probe.addEntry(m, args, "NO_ERROR_CODE", "served " + argTypeNames[1], "server");
                return new Object[] { probe, m.invoke(plain, args) };
            }
            catch (InvocationTargetException e)
            {
                // The real exception is unwrapped and sent back together with the probe, so the
                // client can still report the probe on failure.
                throw new OcsProbeException(e.getCause(), probe);
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void callsGoThroughDiagnosableExecuteAndProbeIsReported() throws Exception
    {
        AdvancedInitialContextCacheTest.setUpCache();
        BeehiveInitialContext ctx = AdvancedInitialContextCache.getInstance().getInitialContext(AdvancedInitialContextCacheTest.CONTROL);
        // The control is bound as DiagnosableGreeter, while the proxy below is asked for Greeter.
        AdvancedInitialContextCacheTest.bind(ctx.getUrl(), "DiagnosableGreeter", new DiagnosableGreeter());
        List<String> reported = new ArrayList<>();
        Handler handler = new Handler()
        {
            public void publish(LogRecord r)
            {
                reported.add(r.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // Collects the messages sent to the probe reporter's logger. The handler is removed in
        // finally so that later tests are not affected.
        Logger.getLogger(ProbeReporter.class.getName()).addHandler(handler);
        try
        {
            Greeter greeter = (Greeter) DiagnosableControlProxy.getInstance(ctx, Greeter.class, "Greeter", true, this, 77L);
            assertTrue(greeter instanceof DiagnosableServiceControl);
            assertEquals("hello bob hello bob", greeter.greet("bob", 2));
            assertEquals(1, reported.size());
            String[] lines = reported.get(0).split("\n");
            // The report starts with a header holding the probe id passed to getInstance.
            // Tab-separated lines follow, each with the entry number, the parent entry or a dash,
            // and the entry kind.
            assertEquals("Probe 77", lines[0]);
            assertTrue(lines[1].startsWith("1\t-\tBEFORE_REMOTE\t"), lines[1]);
            assertTrue(lines[1].contains(Greeter.class.getName() + ".greet\t[bob, 2]"), lines[1]);
            assertTrue(lines[2].startsWith("2\t1\tENTRY\t") && lines[2].contains("served int"), lines[2]);
            assertTrue(lines[3].startsWith("3\t1\tAFTER_REMOTE\t") && lines[3].contains("hello bob hello bob"), lines[3]);

            // The server's failure arrives as an OcsProbeException holding the original cause, and
            // it still produces a second report.
            OcsProbeException e = assertThrows(OcsProbeException.class, () -> greeter.greet("bob", -1));
            assertEquals("negative", e.getThrowable().getMessage());
            assertEquals(2, reported.size());
            assertTrue(reported.get(1).contains("AFTER_REMOTE_FAIL"), reported.get(1));
        }
        finally
        {
            Logger.getLogger(ProbeReporter.class.getName()).removeHandler(handler);
        }
    }

    @Test
    public void withOnlyThePlainControlBoundTheFallbackReturnsItUnprobed() throws Exception
    {
        AdvancedInitialContextCacheTest.setUpCache();
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
        env.put(Context.PROVIDER_URL, "ormi://hostC:23791/greeterApp");
        // This context is built by hand for a third host rather than taken from the cache.
        BeehiveInitialContext ctx = new BeehiveInitialContext(env, null, "GreeterService", "inst3", "plain",
            "greeterApp", AdvancedInitialContextCacheTest.CONTROL);
        Greeter plain = (name, times) -> "hi " + name;
        AdvancedInitialContextCacheTest.bind(ctx.getUrl(), "Greeter", plain);

        // Only the plain control is bound at this URL, and the exact bound object comes back with
        // no proxy around it.
        assertSame(plain, DiagnosableControlProxy.getInstance(ctx, Greeter.class, "Greeter", true, this, 78L));
    }
}
