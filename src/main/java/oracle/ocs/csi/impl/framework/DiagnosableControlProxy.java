package oracle.ocs.csi.impl.framework;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import oracle.csi.CsiRuntimeException;
import oracle.ocs.core.diagnosability.OcsProbeException;
import oracle.ocs.core.diagnosability.Probe;
import oracle.ocs.core.diagnosability.ProbeContainer;
import oracle.ocs.core.diagnosability.ProbeElement;
import oracle.ocs.core.diagnosability.ProbeReporter;
import oracle.ocs.core.diagnosability.ProbeReturn;
import oracle.ocs.core.store.ThreadConnectionTracker;
import oracle.ocs.cspi.DiagnosabilityStatsReporter;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

public class DiagnosableControlProxy implements InvocationHandler
{

/**
 * Object[].class, used twice in the diagnosableExecute signature lookup: once for the argument
 * array and once for the parameter type name array.
 */
private static final Class s_objectArrayCls = (new Object[] {}).getClass ();
  private static final String CLASSNAME = DiagnosableControlProxy.class
    .getName ();
  private static final Logger s_logger = Logger.getLogger (CLASSNAME);

 /**
  * Maps each of the eight primitive classes to its keyword; filled once in the static block below
  * and only read afterwards.
  */
 private static Map<Class,String> s_classStringMap = new HashMap<Class,String> ();
 static
 {
   s_classStringMap.put (boolean.class, "boolean");
   s_classStringMap.put (short.class, "short");
   s_classStringMap.put (int.class, "int");
   s_classStringMap.put (long.class, "long");
   s_classStringMap.put (float.class, "float");
   s_classStringMap.put (double.class, "double");
   s_classStringMap.put (byte.class, "byte");
   s_classStringMap.put (char.class, "char");
 }

  /**
   * Returns the keyword for a primitive class, or null for any class not in the map, such as a
   * reference type or void.
   */
  private String primitiveClassToString (Class c)
  {
    String s =null;
    s = s_classStringMap.get (c);
    return s;
  }

  /**
   * Shared by all proxies; receives the start and end of each timed phase and can be swapped
   * through setDiagnosabilityStatsReporterInstance.
   */
  private static transient DiagnosabilityStatsReporter s_diagStatsReporter = new DiagnosabilityStatsReporter.BaseDiagnosabilityStatsReporterImpl();


  /**
   * The diagnosable service object whose diagnosableExecute method receives every proxied call.
   */
  private Object m_obj;

  /**
   * The DiagnosableServiceControl interface found on the diagnosable object, or null if none
   * matched; diagnosableExecute is looked up on this class.
   */
  private Class m_class;

  /**
   * Class name taken from the stack when the proxy was built; passed as the calling class in probe
   * entries and may be null.
   */
  private String m_caller;

  /**
   * Passed unchanged to ProbeReporter.reportProbe with each probe this proxy flushes.
   */
  private long m_createTime; //used to uniquefy the timestamp of the probe
                             //writing out the DiagnosableControl
                             //instantiation time

  private final transient String m_toString;

  /**
   * Returns a proxy around the diagnosable variant of the named service, or
   * the plain service when probing is off or the diagnosable one is missing.
   */
  @oracle.ocs.core.util.SuppressWarnings("NP_NULL_PARAM_DEREF_NONVIRTUAL")
  public static final Object getInstance (BeehiveInitialContext ctx,
                                          Class cls, String simpleName,
                                          boolean useProbe, Object caller,
                                          long createTime) throws NamingException
  {

    Object diagObj = null;
    s_logger.fine ("caller: " + caller);
    // With probing off, the plain service is returned directly, and no proxy, probe or stats
    // timing is involved.
    if (useProbe == false)
    {
      s_logger.fine (
        "use probe is false. returning non diagnosable object reference");
      return ctx.lookup (cls, simpleName);
    }
    s_logger.fine ("use probe is true");
    // For example, a simpleName of Foo is looked up as DiagnosableFoo.
    String name = "Diagnosable" + simpleName;
    try
    {
      long start = s_diagStatsReporter.startDiagnosableControlLookupTime();
      diagObj = ctx.lookup (name);
      s_diagStatsReporter.endDiagnosableControlLookupTime(start);
      s_logger.finer("Added stat DiagnosableControlLookupTime");
    }
    catch (NamingException ne)
    {
      // A failed diagnosable lookup is only logged; diagObj stays null so the plain-object
      // fallback below takes over.
      StringBuilder sb = new StringBuilder ("");
      sb.append ("NamingException while retrieving Diagnosable service" +
                      " interface for " + name + "\n");
      sb.append ("Explanation: " + ne.getExplanation () + "\n");
      sb.append ("Cause: " + ne.getCause () + "\n");
      sb.append ("StackTrace: " + throwableToString (ne));
      s_logger.warning (sb.toString ());
    }

    if (diagObj == null)
    {
      // Without the diagnosable object, fall back to a lookup of the
      // plain object.
    s_logger.info ("retrieved diagnosable object for " + name
                  + " is null. " +
                  "This is a problem. " + "Attempting to retrieve "
                  + "non-diagnosable object for " + simpleName);
        // validate runs before the plain lookup and clear after it; if that lookup also throws,
        // clear is skipped and the NamingException goes to the caller of getInstance.
        try
        {
          ctx.validate ();
          diagObj = ctx.lookup (cls, simpleName);
          ctx.clear ();
        }
        catch (NamingException ne)
        {
          s_logger.warning ("Unable to get non diagnosable instance for"
                        + simpleName + "." + throwableToString (ne));
          throw (ne);
        }
        return diagObj;
    }

    s_logger.fine ("successfully retreived a " + name + "  diagObj.");

    // Proxy creation time covers interface collection, caller discovery and
    // Proxy.newProxyInstance, and ends just before the proxy is returned.
    long start = s_diagStatsReporter.startDiagnosableControlProxyCreationTime();
    Class diagClass = diagObj.getClass ();
    s_logger.fine ("diagclass is " + diagClass);

    if (s_logger.isLoggable(Level.FINEST))
    {
      Method[] mArr = diagClass.getDeclaredMethods ();
      StringBuilder sb1 = new StringBuilder ();
      for (Method m : mArr)
      {
        sb1.append ("Method: " + m + "\n");
      }
      s_logger.finest (sb1.toString ());
    }

    // The proxy implements every interface of the diagnosable object plus cls, placed last, so
    // callers can cast the result to the type they asked for; an object with two interfaces gives
    // a three-element array.
    Class[] currIfaces = diagClass.getInterfaces ();
    Class[] allIFaces = null;
    Class diagnosableServiceControlIFace = null;

    if (currIfaces != null)
    {
      allIFaces = new Class[currIfaces.length + 1];
      StringBuilder sb = new StringBuilder ();
      for (int i = 0; i < currIfaces.length; i++)
      {
        sb.append ("iface[" + i + "] " + currIfaces[i] + "\n");
        allIFaces[i] = currIfaces[i];
        // The control interface is matched on its toString text, which for an interface is
        // "interface " followed by the fully qualified name; the first match wins.
        if (diagnosableServiceControlIFace == null && currIfaces[i].toString ()
                                                                   .equals ("interface "
                            +"oracle.ocs.csi.impl.diagnosability.DiagnosableServiceControl"))
        {
          diagnosableServiceControlIFace = currIfaces[i];
        }
      }
      s_logger.fine (sb.toString ());
      allIFaces[currIfaces.length] = cls;
      s_logger.fine ("currIFaces is not null");
    }
    else
    {
      s_logger.warning ("currIfaces is null");
    }
    s_logger.finest ("about to return a new proxy instance");
    // Frame 5 of the current stack names the class recorded as caller in later probe entries;
    // index 0 is usually getStackTrace itself and 1 this method. On a shallower stack the caller
    // stays null, and getInstance's own caller argument is only logged.
    Thread t = Thread.currentThread ();
    StackTraceElement[] steArr = t.getStackTrace ();
    String newCaller = null;
    if ((steArr.length >= 6) && (steArr[5] != null))
    {
      newCaller = steArr[5].getClassName ();
    }


    if (s_logger.isLoggable(Level.FINEST))
    {
      //this allows us to see what called the interceptor for debugging
      s_logger.finest (throwableToString (new Exception ()));
    }

    // The handler gets the control interface rather than diagClass, because diagnosableExecute is
    // looked up on that interface for each call.
    DiagnosableControlProxy dcp =
             new DiagnosableControlProxy (diagObj,
                                          diagnosableServiceControlIFace,
                                          newCaller, createTime);
    s_logger.finest ("we have a diagnosable control proxy");
    assert (allIFaces != null);
    // The proxy class is defined in the diagnosable object's class loader, which must be able to
    // see every interface in allIFaces, including cls.
    Object o2 = Proxy.newProxyInstance (diagClass.getClassLoader (), allIFaces,
                                        dcp);
    s_logger.fine ("we have a new proxy instance");
    Class c2 = o2.getClass ();
    s_logger.fine ("proxyinst: not listing to prevent a roundtrip\n " +
                  "proxyclass:" + c2);
    s_diagStatsReporter.endDiagnosableControlProxyCreationTime(start);
    s_logger.finer("Added stat DiagnosableControlProxyCreationTime");
    return o2;
  }



  /**
   * Reports a finished probe along with this proxy's createTime; every caller here ignores the
   * boolean result.
   */
  private boolean writeProbeToDisk (Probe p)
  {
    return ProbeReporter.reportProbe(p,m_createTime);
  }

  private DiagnosableControlProxy (Object o, Class c, String caller, long createTime)
  {
    s_logger.fine ("In the DiagnosableControlProxy constructor" +
                  "\n\tClass: " + c + "\n\tCaller: " + caller+
                  "\n Not printing object to prevent round trips to the server");
    m_caller = caller;
    m_obj = o;
    m_class = c;
    m_createTime = createTime;
    // Built once so toString on the proxy can be answered without touching the wrapped object.
    m_toString = "[DiagnosableControlProxy of " + m_class + " ]";
    s_logger.fine ("About to leave the DiagnosableControlProxy constructor");
  }

  @oracle.ocs.core.util.SuppressWarnings("NP_GUARANTEED_DEREF")
  public final Object invoke (Object proxy, Method m, Object[] args) throws Throwable
  {
    final String METHODNAME = "invoke";
    Object[] entryObjects = { proxy, m, args };
    assert (m != null);
    // toString is answered before any stats timing or logging starts, which makes it the cheapest
    // call on the proxy.
    if (m.getName ().equals ("toString"))
    {
      return m_toString;
    }
    long start = s_diagStatsReporter.startPreRMIInvokeTime();
    long beg = System.nanoTime ();
    s_logger.entering (CLASSNAME, METHODNAME, entryObjects);
    s_logger.info ("Method name: " + m.getName ());
    // equals compares proxy identity and hashCode uses this handler's hash; both return before a
    // probe entry is made, so neither reaches the wrapped object.
    if (m.getName ().equals ("equals") && args.length == 1)
    {
      return proxy == args[0];
    }
    if (m.getName ().equals ("hashCode") &&
        (args == null || args.length == 0))
    {
      return hashCode ();
    }
    // The probe for the current call chain; its current parent is saved so it can be restored on
    // every exit path below.
    Probe probe = ProbeContainer.get ();
    assert (probe != null);
    Class[] formalParameters = m.getParameterTypes ();
    ProbeElement prevParent = probe.getCurrentParent ();
    s_logger.fine ("previous parent is: " +
                  ((prevParent == null) ? " null " : prevParent.getId ()));
    // The BEFORE_REMOTE entry becomes the current parent, so entries added by nested proxied calls
    // hang beneath it until prevParent is put back.
    ProbeElement pe =
      probe.addEntry (ProbeElement.ProbeElementType.BEFORE_REMOTE,
                      (Method) null,
                      (Object[]) null, (Class[]) null, "NO_ERROR_CODE", "",
                      (String) null, (Object) null,
                      (Throwable[]) null, (Class[]) null, (Object) null, 0L,
                      (ProbeElement) null);
    assert (pe != null);
    probe.setCurrentParent (pe);
    // The id is kept because later steps may work on a different Probe object, such as one
    // returned by the backend, and must find this element again by id.
    long probeElementID = pe.getId ();
    s_logger.finest ("new parent is: " + pe.getId ()+
                    "\nold probe: " + probe);
    // For example, a method taking (int, String) gives {"int", "java.lang.String"}.
    Object[] mixedTypeArray = new Object[formalParameters.length];
    //NOTE: We add the name of the class instead of
    //creating an object of that type to ensure that
    //our side does not deserialize the whole object
    for (int i = 0; i < formalParameters.length; i++)
    {
      if (formalParameters[i].isPrimitive ())
      {
        mixedTypeArray[i] =
        primitiveClassToString (formalParameters[i]);
      }
      else
      {
        mixedTypeArray[i] = formalParameters[i].getName ();
      }
    }
    Method diagnosableExecute = null;
    try
    {
      // Both checks run before the remote call; if either throws, the current parent goes back to
      // prevParent so the probe is not left pointing at an entry that will never be closed.
      diagnosableExecute = getDiagnosableExecuteMethod (m_class);
      s_logger.finer ("about to invoke " + diagnosableExecute);


      ThreadConnectionTracker.enforceConnectionRestrictions ("Thread may not hold a database connection while making CSI calls");
    }
    catch (Throwable preCallFailure)
    {
      probe.setCurrentParent (prevParent);
      throw preCallFailure;
    }
    Object[] retArr = null;
    Throwable finalThrowable = null;
    try
    {
      // Pre-call time ends just before the reflective call; each failure handler below starts its
      // own post-call timer.
      s_diagStatsReporter.endPreRMIInvokeTime(start);
      s_logger.finer("Added stat PreRMIInvokeTime");


      // diagnosableExecute receives the probe, the method name, the caller's arguments and the
      // type names, and its result is read below as either a single ProbeReturn or a probe and
      // value pair.
      retArr =
          (Object[]) diagnosableExecute.invoke (this.m_obj,
                                          probe, m.getName (),
                                          args, mixedTypeArray);

      s_logger.finer ("successfully invoked " + diagnosableExecute);
    }
    catch (InvocationTargetException ite)
    {
      start = s_diagStatsReporter.startPostRMIInvokeTime();
      Throwable t = ite.getCause ();
      s_logger.finer ("throwable received via invocationtarget : " + t);
      // An OcsProbeException carries the probe as updated by the backend plus the failure. That
      // probe replaces the local one in ProbeContainer, and the OcsProbeException itself, not the
      // embedded throwable, is what gets rethrown.
      if (t instanceof OcsProbeException)
      {
        Throwable t2 = ((OcsProbeException)t).getThrowable ();
        s_logger.finer ("embedded throwable within ocsprobe exception" 
          +t2);
        Probe probe2 = ((OcsProbeException)t).getProbe ();
        probe2.setCurrentParent (prevParent);

        Throwable []tarr = {t2};


        // The failure entry is linked to pe and reuses its timestamp, pairing it with the
        // BEFORE_REMOTE entry made above.
        probe2.addEntry (ProbeElement.ProbeElementType.AFTER_REMOTE_FAIL, 
                         m,args, formalParameters, "ERROR_CODE", 
                         "throwable received via invocation target " + 
                         t2.toString () , 
                         m_caller == null ? null : m_caller, 
                         proxy,tarr, 
                         proxy.getClass ().getInterfaces (),
                         null, pe.getTimestamp (), pe);
        addDataToPreCallDataStructure (probeElementID, probe2, m, args, 
                   formalParameters , m_caller == null ? null : m_caller,
                   proxy ,proxy.getClass ().getInterfaces ());

        ProbeContainer.set (probe2);
        s_logger.fine ("new probe: "+probe2);
        //If the current parent of the probe is null, a response has been
        //received for the topmost request made. We then flush the probe
        //to disk.
        if (probe2.getCurrentParent () == null)
        {
          writeProbeToDisk (probe2);
          ProbeContainer.set ((Probe)null);
        }
        else
        {
          s_logger.fine ("probecontainer has non null current parent");
        }
        finalThrowable = t;
      }
      else
      {
        // Any other cause is recorded on the local probe, which stays in ProbeContainer unless
        // this was the outermost call.
        s_logger.warning ("received non OcsProbeException via " +
          "InvocationTargetException. This is unexpected." + t);
        probe.setCurrentParent (prevParent);
        probe.addAfterRemoteFail (m, args, formalParameters, t.toString (),
                                  m_caller, t);
        addDataToPreCallDataStructure (probeElementID, probe , m, args,
                                       formalParameters,
                                       m_caller == null ? null : m_caller,
                                       proxy ,
                                       proxy.getClass ().getInterfaces ());

        if (probe.getCurrentParent () == null)
        {
          writeProbeToDisk (probe);
          ProbeContainer.set ((Probe)null);
        }
        s_logger.fine (""+probe);
        if (probe != null)
        {
          s_logger.warning (probe.getStaticTraceTable ());
        }
        finalThrowable = t;
      }
    }
    catch (IllegalArgumentException iae)
    {
      // Method.invoke raises this itself, for example on an argument count or type mismatch; it is
      // recorded the same way as an unexpected target exception.
      start = s_diagStatsReporter.startPostRMIInvokeTime();
      s_logger.warning ("received illegal arg " + iae.toString ());
      probe.setCurrentParent (prevParent);
      probe.addAfterRemoteFail (m, args, formalParameters, iae.toString (),
                                m_caller, iae);
      addDataToPreCallDataStructure (probeElementID,probe , m, args,
                                     formalParameters,
                                     m_caller == null ? null : m_caller, proxy,
                                     proxy.getClass ().getInterfaces ());

      if (probe.getCurrentParent () == null)
      {
        writeProbeToDisk (probe);
        ProbeContainer.set ((Probe)null);
      }
      finalThrowable = iae;
    }
    catch (IllegalAccessException iae)
    {
      start = s_diagStatsReporter.startPostRMIInvokeTime();
      s_logger.warning ("received illegalaccess " + iae.toString ());
      probe.setCurrentParent (prevParent);
      probe.addAfterRemoteFail (m, args, formalParameters, iae.toString (),
                                m_caller, iae);
      addDataToPreCallDataStructure (probeElementID,probe , m, args,
                                     formalParameters,
                                     m_caller == null ? null : m_caller, proxy,
                                     proxy.getClass ().getInterfaces ());

      if (probe.getCurrentParent () == null)
      {
        writeProbeToDisk (probe);
        ProbeContainer.set ((Probe)null);
      }
      finalThrowable = iae;
    }
    catch (Exception e)
    {
      // Catches any other Exception from the reflective call; the handlers run from most to least
      // specific, and only the first match runs.
      start = s_diagStatsReporter.startPostRMIInvokeTime();
      s_logger.warning ("received exception " + e.toString ());
      probe.setCurrentParent (prevParent);
      probe.addAfterRemoteFail (m, args, formalParameters, e.toString (),
                                m_caller, e);
      addDataToPreCallDataStructure (probeElementID, probe , m, args,
                                     formalParameters,
                                     m_caller == null ? null : m_caller, proxy,
                                     proxy.getClass ().getInterfaces ());

      if (probe.getCurrentParent () == null)
      {
        writeProbeToDisk (probe);
        ProbeContainer.set ((Probe)null);
      }
      finalThrowable = e;
    }
    // Every failure path ends here: the post-call timer is closed and the stored throwable is
    // rethrown unchanged.
    if (finalThrowable != null)
    {
      s_diagStatsReporter.endPostRMIInvokeTime(start);
      s_logger.finer("Added stat PostRMIInvokeTime");
      throw finalThrowable;
    }

    start = s_diagStatsReporter.startPostRMIInvokeTime();
    Probe retProbe = null;
    Object retValue = null;
    // brokenProbeReturn always throws, so the code after this block runs only when the result had
    // one of the two accepted shapes.
    if (retArr == null)
    {
      brokenProbeReturn(null,probe, prevParent, m, args, start,
                              probeElementID, formalParameters, proxy);

    }
    else
    {
      // Two result shapes are accepted: a one-element array holding a ProbeReturn, or a
      // two-element array of probe then value. For example, {p, "ok"} gives retProbe p and
      // retValue "ok"; a three-element array goes to brokenProbeReturn.
      if (retArr.length == 1 && (retArr[0] != null) &&
          (retArr[0] instanceof ProbeReturn))
      {
        retProbe = ((ProbeReturn)retArr[0]).getProbe ();
        retValue = ((ProbeReturn)retArr[0]).getReturnValue ();
      }
      else if (retArr.length == 2)
      {
        retProbe = (Probe)retArr[0];
        retValue = (retArr[1]);
      }
      else
      {
        brokenProbeReturn(retArr, probe, prevParent, m, args, start,
                                probeElementID, formalParameters, proxy);
      }
    }
    if (retProbe != null)
    {
      // The returned probe is set back to the parent that was current before this call, and the
      // AFTER_REMOTE entry records the return value against pe.
      retProbe.setCurrentParent (prevParent);
      retProbe.addEntry (ProbeElement.ProbeElementType.AFTER_REMOTE, m, args,
                              formalParameters, "NO_ERROR_CODE", "",
                              m_caller == null ? null : m_caller,
                              proxy, null, proxy.getClass ().getInterfaces (),
                              retValue, pe.getTimestamp (), pe);

      addDataToPreCallDataStructure (probeElementID, retProbe , m, args,
                                     formalParameters,
                                     m_caller == null ? null : m_caller, proxy,
                                     proxy.getClass ().getInterfaces ());
      ProbeContainer.set (retProbe);
      s_logger.fine ("new probe: "+retProbe);

      // A null current parent means this was the outermost proxied call, so the whole probe is
      // written out and the container cleared for the next top-level call; otherwise the returned
      // probe stays installed for the enclosing call.
      if (retProbe.getCurrentParent () == null)
      {
        writeProbeToDisk (ProbeContainer.get ());
        ProbeContainer.set ((Probe)null);
      }
      else
      {
        s_logger.warning ("current parent is not null  " +
          retProbe.getCurrentParent ());
      }
    }
    else
    {
      // Reached when the backend's result held a null probe; the value is still returned and
      // ProbeContainer is not updated.
      s_logger.info ("We received a null probe back from the caller.");
    }



    long end = System.nanoTime ();
    s_logger.fine (CLASSNAME + "." + METHODNAME + "() took "
                  + (end - beg) + " nanoseconds.");

    s_logger.finer("Added stat PostRMIInvokeTime");
    s_logger.exiting (CLASSNAME, METHODNAME,entryObjects);
    s_diagStatsReporter.endPostRMIInvokeTime(start);
    return retValue;
  }
 
  /**
   * Handles a result of neither accepted shape: records an entry on the local probe, restores the
   * parent, flushes or reinstalls the probe, closes the post-call timer and then always throws
   * CsiRuntimeException with error code OCSS_03620.
   */
  private void brokenProbeReturn(Object[] retArr, Probe probe,
                                 ProbeElement prevParent, Method m,
                                 Object[] args, long start, long probeElementID,
                                 Class[] formalParameters, Object proxy)
  {

      StringBuilder sb = new StringBuilder ("We received an invalid value back from the backend.");
      sb.append (retArr == null ? " returned array is null " : " returned array is of length" +retArr.length);
      sb.append ("probe value : ");
      sb.append (probe);
      
      s_logger.warning (sb.toString ());
      probe.setCurrentParent (prevParent);
      probe.addEntry (m, args, "NO_ERROR_CODE",
                            "Invalid result retrieved from backend",
                            m_caller);
      addDataToPreCallDataStructure (probeElementID, probe , m, args,
                                     formalParameters,
                                     m_caller == null ? null : m_caller, proxy,
                                     proxy.getClass ().getInterfaces ());


      if (probe.getCurrentParent () == null)
      {
        s_logger.warning ("unusual condition, flushing probe");
        writeProbeToDisk (ProbeContainer.get ());
        ProbeContainer.set ((Probe)null);
      }
      else
      {
        ProbeContainer.set (probe);
      }
      s_logger.finer("Added stat PostRMIInvokeTime");
      s_diagStatsReporter.endPostRMIInvokeTime(start);
      throw new CsiRuntimeException ("Invalid datatype returned by Probe " +
                                     "from backend",null,
                                   ExceptionMetadataFactory.createMetadata (ErrorCodes.OCSS_03620,
                      "DIA_PROBE_UNEXPECTED_DATATYPE_CAUSE", (Object[])null,
                       (Object[])null, "DIA_PROBE_INVESTIGATE_DEPLOYMENT",
                       (Object[])null, (Logger)null, (Object)null));
  }


  /**
   * Finds the element with the given id in p and fills in its pre-call data (method, arguments,
   * types, caller, proxy and interfaces), returning that element's result. Matching by id lets it
   * work on whichever probe is passed, including one returned by the backend.
   */
  private boolean addDataToPreCallDataStructure (long probeElementID, Probe p,
                                                 Method m, Object[] args,
                                                 Class[] argumentTypes,
                                                 String callingClass,
                                                 Object invokedObj,
                                                 Class[] interfaces)
  {
   ProbeElement newPE = null;
   assert (p != null);
   for (ProbeElement pe : p.getProbeElements ())
   {
     if (pe.getId () == probeElementID)
     {
       newPE = pe;
       break;
     }
   }
   // An id missing from the probe trips this assert when assertions are on; with them off, the
   // next line throws NullPointerException.
   assert (newPE != null);

   return newPE.addDataToPreCallStructure (m, args, argumentTypes,
                                          callingClass, invokedObj, interfaces);
  }

  /**
   * Returns the diagnosableExecute method associated with the diagnosable
   * object we are wrapping around the class
   */
  private Method getDiagnosableExecuteMethod (Class c)
  {
    try
    {
      // The c argument is not used; the method is looked up on m_class with the signature (Probe,
      // String, Object[], Object[]), and a missing method becomes a CsiRuntimeException.
      return m_class.getMethod ("diagnosableExecute", Probe.class, String.class,
       s_objectArrayCls, s_objectArrayCls);
    }
    catch (NoSuchMethodException nsme)
    {
      s_logger.warning ("No such method found:" + throwableToString (nsme));
      throw new CsiRuntimeException ("Unable to retrieve diagnosable method",
                                     nsme);
    }
  }

  /**
   * Renders a throwable's full stack trace as a string for logging; null gives null.
   */
  private static String throwableToString (Throwable t)
  {
    if (t == null)
    {
      return null;
    }
    StringWriter sw = new StringWriter ();
    PrintWriter pw = new PrintWriter (sw);
    t.printStackTrace (pw);
    pw.flush ();
    sw.flush ();
    pw.close ();
    return sw.toString ();
  }
  /**
   * Because the field is static, the new reporter is used by every proxy from then on, including
   * ones already created.
   */
  public static void setDiagnosabilityStatsReporterInstance(DiagnosabilityStatsReporter sr)
  {
    synchronized(DiagnosableControlProxy.class)
    {
      s_diagStatsReporter = sr;
    }

  }

}
