/*
 * Wraps a JNDI InitialContext for one service instance, caching one lookup result per thread
 * context class loader and letting only one remote lookup or close run at a time. Each lookup
 * first checks validity and the idle timeout through touch. It then returns the cached object or
 * goes through lookupWithLock, and a failure there invalidates the context. invalidate marks the
 * context invalid under the status lock and then closes the underlying context, while validate
 * reopens it with the saved environment. Both hold m_validationLock, so they never interleave.
 */
package oracle.ocs.csi.impl.framework;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.ocs.management.SystemObjectIdentifier;

public class BeehiveInitialContext
  extends InitialContext
{
  private final static String CLASS_NAME = BeehiveInitialContext.class.getName();
  private final static Logger s_logger = Logger.getLogger(BeehiveInitialContext.CLASS_NAME);
  private static final String LINE_SEP =
    System.getProperty("line.separator");

  /**
   * Both properties are read with Boolean.getBoolean, so each is on only when set to "true"; the
   * first gates onFatalError after a type mismatch, and the second adds a large allocation before
   * the exit.
   */
  public static final String sys_prop_abortOnFatalError = "Beehive.AbortOnFatalError";
  public static final String sys_prop_outofMemoryOnAbort = "Beehive.OutofMemoryOnAbort";

  /**
   * Holds one cached result per context class loader, keyed without the looked-up name, so any
   * later lookup from the same loader returns this object until clear or touch removes it.
   */
  private final ConcurrentHashMap<ClassLoader, Object> m_map = new ConcurrentHashMap<ClassLoader, Object>();
  /**
   * m_isValid and m_invalidationReason are read and written under m_invalidationStatusLock, while
   * m_validationLock serializes whole validate and invalidate calls, including the close.
   */
  private boolean m_isValid = true;
  private ReasonOfInvalidation m_invalidationReason;
  private final Lock m_invalidationStatusLock = new ReentrantLock();
  private final Lock m_validationLock = new ReentrantLock();

  private final SystemObjectIdentifier m_svcInstId;
  private final String m_svcInstType;
  private final String m_beehiveInstanceName;
  private final String m_oc4jName;
  private final String m_appName;
  private final String m_fullControlName;
  private final String m_description;
  private final String m_url;
  private final Hashtable m_environment;

  /**
   * True while a thread runs super.lookup or super.close outside m_accessLock; other threads wait
   * on m_accessCondition until it clears.
   */
  private boolean m_isAccessing = false;
  private final Lock m_accessLock = new ReentrantLock();
  private final Condition m_accessCondition = m_accessLock.newCondition();

  /**
   * Holds the time of the last touch and the idle limit, both in milliseconds, where -1 means
   * unset; a negative timeout turns idle checks off.
   */
  private long m_connTs;
  private long m_connTimeout;
  private final Lock m_connTimeoutLock = new ReentrantLock();

  static final String RMI_CLIENT_TIMEOUT = "rmi.client.connection.timeout";
  static final String LOOKUP_URL = "java.naming.provider.url";
  
  public BeehiveInitialContext(
    Hashtable environment,
    SystemObjectIdentifier svcInstId,
    String svcInstType,
    String beehiveInstanceName,
    String oc4jName,
    String appName,
    String fullControlName)
    throws NamingException
  {
    super(environment);
    // Keeps a private copy of the environment so that validate can reinitialize with it after a
    // close.
    m_environment = (Hashtable) environment.clone();
    m_svcInstId = svcInstId;
    m_svcInstType = svcInstType;
    m_beehiveInstanceName = beehiveInstanceName;
    m_oc4jName = oc4jName;
    m_appName = appName;
    m_fullControlName = fullControlName;
    // Used as toString and in every log and exception message, in the form
    // instance/oc4j/app/service-id/control.
    m_description = "BeehiveInitialContext "
      + m_beehiveInstanceName + '/'
      + m_oc4jName + '/'
      + m_appName + '/'
      + m_svcInstId + '/'
      + m_fullControlName;

    m_connTs = -1;
    m_connTimeout = -1;

    // client connection timeout is given in seconds
    if (environment.get(RMI_CLIENT_TIMEOUT) != null)
    {
      // The property holds seconds as a String, so "30" gives 30000 ms. A non-numeric value makes
      // parseLong throw NumberFormatException from the constructor.
      m_connTimeout = Long.parseLong((String)environment.get(RMI_CLIENT_TIMEOUT))*1000;
    }
    m_url = (String) environment.get(LOOKUP_URL);
  }

  /**
   * A context that invalidate() closed is reopened with the environment it was made with.
   */
  public void validate() throws NamingException
  {
    // Locks are taken in the same order as in invalidate. myProps is null after
    // InitialContext.close, so a context that was never closed is not reinitialized, only marked
    // valid again.
    m_validationLock.lock();
    m_invalidationStatusLock.lock();
    try { if (myProps == null) init(m_environment); m_isValid = true; }
    finally { m_invalidationStatusLock.unlock(); m_validationLock.unlock(); }
  }

  /**
   * Uses the default reason, which is what a failed lookup passes.
   */
  public void invalidate() { invalidate(ReasonOfInvalidation.STATUS_CHANGE); }

  public void invalidate(ReasonOfInvalidation reason)
  {
    m_validationLock.lock();
    try
    {
      m_invalidationStatusLock.lock();
      try
      {
        // A repeated invalidate returns here, so the first reason is kept and the context is
        // closed only once per invalidation.
        if (false == m_isValid)
        {
          return;
        }
        m_isValid = false;
        m_invalidationReason = reason;
        s_logger.warning(m_description + " invalidated. Reason = " + reason);
      }
      finally
      {
        m_invalidationStatusLock.unlock();
      }

      // The close runs after the status lock is released but still under m_validationLock, so
      // validate cannot reopen the context partway through the close, and isValid already reports
      // false.
      closeWithLock();
    }
    finally
    {
      m_validationLock.unlock();
    }
  }

  public boolean isValid()
  {
    m_invalidationStatusLock.lock();
    try { return m_isValid; }
    finally { m_invalidationStatusLock.unlock(); }
  }

  public ReasonOfInvalidation getReasonOfInvalidation()
  {
    m_invalidationStatusLock.lock();
    try
    {
      if (m_isValid)
      {
        return null;
      }
      return m_invalidationReason;
    }
    finally { m_invalidationStatusLock.unlock(); }
  }

  /**
   * Drops only the calling thread's loader entry; other loaders keep their cached objects.
   */
  public void clear() { m_map.remove(Thread.currentThread().getContextClassLoader()); }

  @Override
  public Object lookup(String name)
    throws NamingException
  {
    if (!isValid())
    {
      throw new NamingException(m_description + " is invalid.");
    }
    // touch may clear this loader's entry when the connection sat idle past the timeout, which
    // forces a fresh remote lookup below.
    touch();
    
    final ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Object result = m_map.get(cl);

    if (null == result)
    {
      try
      {
        // Any NamingException from the remote lookup invalidates the whole context before it is
        // rethrown, so later calls fail fast until validate runs.
        result = lookupWithLock(name);
      }
      catch (NamingException e)
      {
        s_logger.severe("Failed to lookup from "
          + m_description
          + ". Going to invalidate the context...");
        invalidate();
        throw e;
      }
      // putIfAbsent keeps the first result if another thread cached one for this loader in the
      // meantime, although this call still returns its own result.
      m_map.putIfAbsent(cl, result);
    }

    return result;
  }

  /**
   * Follows the same flow as lookup(String), and also checks that the fetched object is non-null
   * and an instance of c before caching it; a cache hit is returned without that check.
   */
  public Object lookup(
    @SuppressWarnings("rawtypes") Class c,
    String name)
    throws NamingException
  {
    if (!isValid())
    {
      throw new NamingException(m_description + " is invalid.");
    }
    touch();

    final ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Object result = m_map.get(cl);

    if (null == result)
    {
      try
      {
        result = lookupWithLock(name);
      }
      catch (NamingException e)
      {
        s_logger.severe("Failed to lookup from "
          + m_description
          + ". Going to invalidate the context...");
        invalidate();
        throw e;
      }

      try
      {
        // A null result counts as a failure: the context is invalidated and nothing is cached.
        // This NamingException is not caught by the ClassCastException handler.
        if (null == result)
        {
          s_logger.severe("The result is null when looking up from "
            + m_description
            + ". Going to invalidate the context...");
          invalidate();
          throw new NamingException("The lookup result is null!");
        }

        // type check only; throws ClassCastException on mismatch
        @SuppressWarnings("unused")
        final Object obj = c.cast(result);
      }
      catch (ClassCastException e)
      {
        // Collects the wrong object's interface names for the log, each followed by '/', for
        // example "a.B/a.C/".
        final StringBuilder interfaceNames = new StringBuilder();

        if (null != result)
        {
          // even if result is a dynamic proxy here, getInterfaces returns the 
          // interfaces the proxy implements:
          @SuppressWarnings("rawtypes") final Class[] interfaces =
            result.getClass()
              .getInterfaces();

          for (@SuppressWarnings("rawtypes") Class intf : interfaces)
          {
            interfaceNames.append(intf.getName());
            interfaceNames.append('/');
          }
        }

        s_logger.severe("The result (interfaces = "
          + interfaceNames.toString()
          + ") has the wrong type (expected = "
          + c.getName()
          + ") when looking up "
          + name
          + "\', from instance ("
          + m_beehiveInstanceName
          + "), oc4j ("
          + m_oc4jName
          + "), app ("
          + m_appName
          + "). Going to invalidate the context...");
        invalidate();

        // When the abort property is true, onFatalError ends the JVM and the throw below is never
        // reached.
        boolean abortOnFatalError = Boolean.getBoolean(sys_prop_abortOnFatalError);
        if (abortOnFatalError)
        {
          onFatalError(new NamingException("The lookup result has the wrong type!"));
        }
        throw new NamingException("The lookup result has the wrong type!");
      }

      m_map.putIfAbsent(cl, result);
    }

    return result;
  }

  private Object lookupWithLock(String name)
    throws NamingException
  {
    Object result = null;
    // A millisecond budget shared across all waits. Each wait's elapsed time is subtracted, for
    // example 5000 minus a 3000 ms wait leaves 2000. The lookup fails with a timeout once the
    // budget reaches zero while another access is still running.
    long milliToWait = AdvancedInitialContextCache.getInstance().m_rmiLookupTimeout.get();
    final ClassLoader cl = Thread.currentThread().getContextClassLoader();

    m_accessLock.lock();
    try
    {
      while (m_isAccessing)
      {
        if (milliToWait <= 0)
        {
          s_logger.severe("Failed(timeout) to lookup from " + m_description);
          throw new NamingException("Failed(timeout) to lookup from " + m_description);
        }

        try
        {
          final long current = System.currentTimeMillis();
          m_accessCondition.await(milliToWait, TimeUnit.MILLISECONDS);
          milliToWait -= System.currentTimeMillis() - current;
          
          // After each wake-up, returns any result now cached for this loader instead of making a
          // second remote lookup.
          result = m_map.get(cl);
          if (null != result)
          {
            return result;
          }

          // If the other access was a close from invalidate, the context is now invalid and
          // further waiting is pointless.
          if (!isValid())
          {
            throw new NamingException(m_description + " became invalid.");
          }
        }
        catch (InterruptedException e)
        {
          s_logger.log(Level.WARNING,
            "Interruped during looking up from " + m_description,
            e);
          throw new NamingException("Interruped during looking up from " + m_description);
        }
      }

      // Claimed under the lock so that only this thread makes the remote call; the finally below
      // releases it even when super.lookup throws.
      m_isAccessing = true;
    }
    finally
    {
      m_accessLock.unlock();
    }

    try
    {
      // The remote call runs without m_accessLock held, so waiters time out on the condition
      // instead of blocking on the lock.
      result = super.lookup(name);
    }
    finally
    {
      m_accessLock.lock();
      try
      {
        m_isAccessing = false;
        // Wakes every waiter; each one rechecks the cache and the flag itself.
        m_accessCondition.signalAll();
      }
      finally
      {
        m_accessLock.unlock();
      }
    }

    return result;
  }

  private void closeWithLock()
  {
    m_accessLock.lock();
    try
    {
      // Unlike lookupWithLock, this has no overall limit: a timed-out wait or an interrupt just
      // loops back, so the close proceeds only once no lookup is running.
      while (m_isAccessing)
      {
        try
        {
          m_accessCondition.await(
            AdvancedInitialContextCache.getInstance().m_rmiLookupTimeout.get(),
            TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
          s_logger.log(Level.WARNING, "Interruped during closing " + m_description, e);
        }
      }
      m_isAccessing = true;
    }
    finally
    {
      m_accessLock.unlock();
    }

    try
    {
      // Close failures are only logged, and the context stays marked invalid either way.
      super.close();
    }
    catch (NamingException e)
    {
      s_logger.log(Level.WARNING, "Failed to close " + m_description, e);
    }
    finally
    {
      m_accessLock.lock();
      try
      {
        m_isAccessing = false;
        m_accessCondition.signalAll();
      }
      finally
      {
        m_accessLock.unlock();
      }
    }
  }

  @oracle.ocs.core.util.SuppressWarnings("DLS_DEAD_LOCAL_STORE")
  private void onFatalError(Throwable cause)
  {
    // Reports to both the logger and stderr, adds a full thread dump when SEVERE is loggable, then
    // exits with status 1.
    s_logger.log(Level.SEVERE, "Fatal lookup errors! JVM will exit.", cause);
    System.err.println(new Date() + " - Fatal lookup errors! JVM will exit.");
    System.err.println(cause);
    if (s_logger.isLoggable(Level.SEVERE))
    {
      dumpStackTrace();
    }

    try
    {
      // The allocation sits inside try so that System.exit in finally still runs if it throws
      // OutOfMemoryError.
      final boolean triggerOOM = Boolean.getBoolean(sys_prop_outofMemoryOnAbort);
      if (triggerOOM)
      {
        s_logger.severe("Triggering outofMemory.");
        final int size = 2000000000;
        @SuppressWarnings("unused")
        byte b[] = new byte[size];
      }
    }
    finally
    {
      s_logger.severe("Exiting JVM!");
      System.exit(1);
    }
  }

  private void dumpStackTrace()
  {
    // Builds a single message with a numbered header per thread, such as "----- Thread 2 of 15
    // -----", followed by the thread and its frames, one per line.
    final Map<Thread, StackTraceElement[]> traceMap = Thread.getAllStackTraces();
    final Set<Map.Entry<Thread, StackTraceElement[]>> traceSet = traceMap.entrySet();

    final StringBuilder sb = new StringBuilder("Full thread dump on JVM fatal exit");
    sb.append(LINE_SEP);

    final int threadCount = traceSet.size();
    int currentThread = 1;

    for (Map.Entry<Thread, StackTraceElement[]> trace : traceSet)
    {
      final Thread thread = trace.getKey();
      sb.append("----- Thread " + (currentThread++) + " of " + threadCount + " -----");
      sb.append(LINE_SEP);
      sb.append(thread);
      sb.append(LINE_SEP);

      final StackTraceElement[] elements = trace.getValue();
      for (StackTraceElement element : elements)
      {
        sb.append(element);
        sb.append(LINE_SEP);
      }
    }

    final String output = sb.toString();
    s_logger.severe(output);
    System.err.println(output);
  }

  public SystemObjectIdentifier getServiceInstanceId()
  {
    return m_svcInstId;
  }

  public String getServiceInstanceType()
  {
    return m_svcInstType;
  }

  public String getBeehiveInstanceName()
  {
    return m_beehiveInstanceName;
  }

  public String getOc4jName()
  {
    return m_oc4jName;
  }

  public String getAppName()
  {
    return m_appName;
  }

  public String getFullControlName()
  {
    return m_fullControlName;
  }

  public String getUrl()
  {
    return m_url;
  }

  /**
   * Records the access time; if the connection has been idle longer than
   * the client timeout, clears the cached lookup result and returns true.
   */
  public boolean touch()
  {
    // Returns true only when an earlier access is recorded and the gap since it exceeds the
    // timeout. For example, with a 30000 ms timeout, an access 31000 ms after the last one clears
    // this loader's cache entry, resets the stamp to -1 and returns true, and the next call
    // records a fresh stamp.
    if (m_connTimeout >= 0) //i.e.has some value
    {
      m_connTimeoutLock.lock();
      try
      {
        if (m_connTs >= 0)
        {
          if (System.currentTimeMillis() - m_connTs > m_connTimeout)
          {
            m_connTs = -1;
            clear();
          return true;
        }
      }

        m_connTs = System.currentTimeMillis();
        return false;
      }

      finally
      { 
        m_connTimeoutLock.unlock();
      }
    }

    return false;
  }

  @Override
  public String toString()
  {
    return m_description;
  }

  /**
   * Stored by invalidate and returned by getReasonOfInvalidation only while the context is
   * invalid.
   */
  public static enum ReasonOfInvalidation { STATUS_CHANGE, CLIENT_TIMEOUT_CHANGE}
}
