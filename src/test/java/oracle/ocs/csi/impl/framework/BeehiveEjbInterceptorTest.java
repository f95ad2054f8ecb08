/*
 * Runs the EJB interceptor around a fake invocation under a subject that carries a diagnosability
 * principal, and checks three effects. The bean body can read that principal, it sees an execution
 * context id taken from the principal rather than the thread's own, and per-method call statistics
 * are recorded for the service instance. The interceptor rethrows the bean's own exception
 * unchanged.
 */
package oracle.ocs.csi.impl.framework;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.PrivilegedExceptionAction;
import java.util.concurrent.Callable;

import javax.interceptor.InvocationContext;
import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

import oracle.dms.instrument.ExecutionContext;
import oracle.ocs.core.stats.MethodStats;
import oracle.ocs.csi.impl.DiagnosabilityPrincipal;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.service.util.ServiceLocatorHelper;

public class BeehiveEjbInterceptorTest
{
    public interface Bean
    {
        String call(String what, int times) throws Exception;
    }

    static InvocationContext context(Callable<Object> body) throws Exception
    {
        Method m = Bean.class.getMethod("call", String.class, int.class);
        // Only getMethod and proceed are answered; every other InvocationContext method returns
        // null.
        return (InvocationContext) Proxy.newProxyInstance(InvocationContext.class.getClassLoader(),
            new Class<?>[] { InvocationContext.class }, (proxy, called, args) ->
                called.getName().equals("getMethod") ? m : called.getName().equals("proceed") ? body.call() : null);
    }

    @Test
    public void publishesPrincipalMovesEcidAndCountsCalls() throws Exception
    {
        SystemObjectIdentifier soid = SystemObjectIdentifier.fromString("5f1d3c9a-0000-4000-8000-0000000000e7");
        ServiceLocatorHelper.load().setServiceInstanceId(soid);
        // The switch is turned on before the principal is created and turned off only after the
        // intercepted call.
        DiagnosabilityPrincipal.setDiagnosabilityContextEnabled(true);
        ExecutionContext.get().setECID(ExecutionContext.parseECID("E7,5"));
        DiagnosabilityPrincipal dp = DiagnosabilityPrincipal.getInstance(true, true);
        // The thread's id is changed after the principal is made, so the expected value shows
        // which id the bean body sees.
        ExecutionContext.get().setECID(ExecutionContext.parseECID("other,9"));
        Subject subject = new Subject();
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("u", dp));

        BeehiveEjbInterceptor interceptor = new BeehiveEjbInterceptor();
        Object seen = OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Object>) () -> interceptor.intercept(context(() ->
                BeehiveEjbInterceptor.getDiagnosabilityPrincipal() + " " + ExecutionContext.get().getECID())));
        DiagnosabilityPrincipal.setDiagnosabilityContextEnabled(false);
        assertEquals(dp + " E7,1", seen);
        Exception failure = new Exception("bean failed");
        // The failure passes through as the same exception object, not wrapped.
        assertSame(failure, assertThrows(Exception.class, () -> interceptor.intercept(context(() -> { throw failure; }))));

        // Both calls land in one entry keyed by interface, method name and parameter types. It
        // shows one success, one failure, no call in progress and a peak of one concurrent call.
        MethodStats[] stats = RMIMethodStatsManager.getInstance().getAll4ServiceInstance(soid, false);
        assertEquals(1, stats.length);
        assertEquals(Bean.class.getName() + ".call(String,int)", stats[0].getMethodName());
        assertEquals(1, stats[0].getExecutionTime().getCount());
        assertEquals(1, stats[0].getFailureTime().getCount());
        assertEquals(0, stats[0].getCurrentCallCount().getCurrent());
        assertEquals(1, stats[0].getCurrentCallCount().getHighWaterMark());
        // Asking with the flag set to true gives no entries for this instance.
        assertEquals(0, RMIMethodStatsManager.getInstance().getAll4ServiceInstance(soid, true).length);

        // A later call on the same thread that has no principal does not see the earlier caller's.
        assertNull(interceptor.intercept(context(BeehiveEjbInterceptor::getDiagnosabilityPrincipal)));
    }
}
