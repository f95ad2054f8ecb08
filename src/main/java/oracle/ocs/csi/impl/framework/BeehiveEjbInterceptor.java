package oracle.ocs.csi.impl.framework;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import oracle.core.ojdl.LogMessage;
import oracle.dms.instrument.ExecutionContext;
import oracle.ocs.csi.impl.DiagnosabilityPrincipal;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * Around each bean call, publishes the caller's diagnosability principal for this thread, moves
 * its ECID into the DMS execution context and records per-method call statistics.
 */
public class BeehiveEjbInterceptor
{
  private static final Logger s_logger = Logger.getLogger(BeehiveEjbInterceptor.class.getName());

  /**
   * Diagnosability Principal of the current invocation, kept per thread.
   * It is only reliable for callers that stay on the same thread between
   * the interception and the use of the principal.
   */
  private static final ThreadLocal<DiagnosabilityPrincipal> s_diagPrincipal = new ThreadLocal<DiagnosabilityPrincipal>();

  @AroundInvoke
  public Object intercept(InvocationContext context)
    throws Exception
  {
    final String sourceClass = BeehiveEjbInterceptor.class.getName();
    final String sourceMethod = "intercept";
    s_logger.entering(sourceClass, sourceMethod);
    final DiagnosabilityPrincipal previousPrincipal = s_diagPrincipal.get();
    try
    {
      final Object target = context.getTarget();

      if (target != null)
      {
        // TODO remove this 'finest' logging
        s_logger.finest("BeehiveEjbInterceptor instance: " + this + ", context.getTarget.getClass returns: "
            + target.getClass());
      }

      s_logger.finest("context.getMethod returns: " + context.getMethod());

      /**
       * Store the current Diagnosability Principal for this thread and
       * propagate its ECID to the DMS execution context.
       */
      final boolean initialize = false;
      // With false, a null result skips both the thread-local store and the ECID update.
      final DiagnosabilityPrincipal diagPrincipal = DiagnosabilityPrincipal.getInstance(initialize);
      if (diagPrincipal != null)
      {
        s_diagPrincipal.set(diagPrincipal);
        final String ecid = diagPrincipal.getEcid();
        
        s_logger.finest("ecid in BeehiveEjbInterceptor: " + ecid); 
        
        s_logger.finest("current thread in BeehiveEjbInterceptor for method \'" 
              + context.getMethod() + "\':" + Thread.currentThread() 
              + ", id = " + Thread.currentThread().getId()
              + ", name = " + Thread.currentThread().getName());
        
        ExecutionContext ec = ExecutionContext.get();
        LogMessage.InstanceId newEcid = ExecutionContext.parseECID(ecid);
        // A null parse result leaves the DMS execution context as it was.
        if (newEcid != null)
        {
          ec.setECID(newEcid);
          ec.incrementECIDSequenceNumber();
        }
        
      }

    }
    catch (Exception e)
    {
      s_logger.log(Level.SEVERE, "Exception in BeehiveEjbInterceptor", e);
      restorePrincipal(previousPrincipal);
        throw e;
    }
    catch (Throwable t)
    {
      // Non-Exception throwables from the diagnostic setup are only logged, so the bean call still
      // proceeds.
      s_logger.log(Level.SEVERE, "Throwable in BeehiveEjbInterceptor", t);
    }

    // If onCallBegin throws, the token stays 0, and onCallFail and onCallEnd receive 0.
    long token = 0L;
    long startTime = 0L;
    boolean failed = false;

    final Method method = context.getMethod();
    assert method != null;

    /**
     * Service instance id used to gather method call statistics;
     * statistics are skipped when no service locator is available.
     */
    SystemObjectIdentifier serviceInstanceId = null;
    
    // Without a service locator or instance id, no statistics are recorded, but the call still
    // runs.
    ServiceLocator sl = ServiceLocatorHelper.load();
    if ( sl != null ) {
      serviceInstanceId = sl.getServiceInstanceId();
    }  

    try
    {
      // Set before onCallBegin, so the logged duration includes the statistics overhead.
      startTime = System.currentTimeMillis();
      if (serviceInstanceId != null)
      {
        token = RMIMethodStatsManager.getInstance().onCallBegin(
                serviceInstanceId, 
                method.getDeclaringClass().getName(), 
                method, 
                false);      
      }
        
      s_logger.finest("onCallBegin token = " + token);
      return context.proceed();
    }

    catch (Exception e)
    {
      s_logger.log(Level.FINEST, "Exception in BeehiveEjbInterceptor context.proceed()", e);
      // A failed call goes to onCallFail here and skips onCallEnd in finally, so every onCallBegin
      // is matched by exactly one of them.
      failed = true;
      if (serviceInstanceId != null)
        RMIMethodStatsManager.getInstance().onCallFail(
            serviceInstanceId, method.getDeclaringClass().getName(), method, token, false);

      throw e;
    }
    finally
    {
      s_logger.finest("Method " + context.getMethod() + " executed in "
          + (System.currentTimeMillis() - startTime) + "ms");
  
      if (serviceInstanceId != null && !failed)
        RMIMethodStatsManager.getInstance().onCallEnd(
            serviceInstanceId, method.getDeclaringClass().getName(), method, token, false);

      restorePrincipal(previousPrincipal);
      s_logger.exiting(sourceClass, sourceMethod);
    }

  } // end of method intercept

  /**
   * Returns the principal stored by the intercepted call in progress on this thread, or null if
   * none was stored.
   */
  public static DiagnosabilityPrincipal getDiagnosabilityPrincipal() {
    return s_diagPrincipal.get();
  }

  private static void restorePrincipal(DiagnosabilityPrincipal previous) {
    if (previous == null)
      s_diagPrincipal.remove();
    else
      s_diagPrincipal.set(previous);
  }
}
