/*
 * Holds per-request diagnosability state and carries it across process boundaries through Java
 * serialization: an ECID with its sequence number, the chain of service instance ids and aliases
 * visited, and optional stack traces. The static getInstance variants find the instance through
 * the current Subject's OcsJaasPrincipal, and can create and attach one. writeObject appends the
 * current service instance id, alias and (when enabled) stack trace; readObject installs the
 * received ECID in the thread's DMS ExecutionContext and advances its sequence by one. A nested
 * ConcurrencyDetector brackets instance accessors and logs SEVERE when two threads are inside one
 * instance at once.
 */
package oracle.ocs.csi.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.core.ojdl.LogMessage;
import oracle.dms.instrument.ExecutionContext;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;
import oracle.ocs.cspi.DiagnosabilityContext;
import oracle.ocs.cspi.DiagnosabilityStatsReporter;
import oracle.ocs.management.ManagementException;
import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.util.SysObjIdParser;
import oracle.ocs.management.util.SysObjIdParserFactory;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * DiagnosabilityPrincipal is an object that contains diagnosability state
 * (ECID, visited service instance ids and aliases, stack traces). It is
 * attached to the java security subject through an OcsJaasPrincipal and
 * is propagated with it on serialization.
 */
public final class DiagnosabilityPrincipal 
    implements Serializable, DiagnosabilityContext
{
    /**
     * Cache from service instance id string to alias, filled only by getCurrentAlias and only when
     * the resolved system object has a non-null alias; shown code adds entries and never removes
     * them, and the concurrent map lets any thread read and write it without extra locking.
     */
    private static final Map<String,String> s_soidAliasMap = 
        new ConcurrentHashMap<String,String>();
    
    /**
     * The class name of this class.
     */
    private final static String CLASS = DiagnosabilityPrincipal.class.getName ();

    /**
     * A logger for this class.
     */    
    private final static Logger s_logger = Logger.getLogger (CLASS);
    
    // Seed random class with system time
    private static final Random s_random = new Random ( System.currentTimeMillis() );
    /**
     * Receives timing for the costlier static and serialization steps; each timed step passes the
     * value returned by a start method to the matching end method, on every return path.
     */
    private static transient DiagnosabilityStatsReporter s_diagStatsReporter = 
        new DiagnosabilityStatsReporter.BaseDiagnosabilityStatsReporterImpl ();

    /**
     * 
     * @return The service instance id set with setOc4jSoid; may be null.
     */
    public static String getOc4jSoid ()
    {
        return s_oc4jsoid;
    }
    
    /**
     * 
     * @return The name set with setOc4jName; may be null.
     */
    public static String getOc4jName ()
    {
        return s_oc4jname;
    }

    /**
     * Sets the DiagnosabilityStatsReporter instance that receives the timing
     * statistics of this class.
     * 
     * @param sr The DiagnosabilityStatsReporter for this app.
     */
    public static synchronized void setDiagnosabilityStatsReporterInstance (
            DiagnosabilityStatsReporter sr)
    {
        s_diagStatsReporter = sr;
    }

    /**
     * Fallback service instance id, returned by getCurrentSoid(true) and
     * getEntryPointServiceInstanceId when the service locator yields no usable id.
     */
    public static synchronized void setOc4jSoid (String soid)
    {
        s_oc4jsoid = soid;
    }
    
    /**
     * Fallback alias, returned by getCurrentAlias when fallback is requested and no alias can be
     * resolved.
     */
    public static synchronized void setOc4jName (String name)
    {
        s_oc4jname = name;
    }

    /**
     * Transient, so deserialization leaves it unset (field initializers of a serializable class
     * don't run then); readObject recreates it, which enter and exit rely on.
     */
    private transient ConcurrencyDetector m_concurrencyDetector = new ConcurrencyDetector ();

    /**
     * Deep copy: each inner trace becomes a new ArrayList of new StackTraceElement objects built
     * from class, method, file and line, and a null inner trace stays null at the same index so
     * positions match the source. Callers hold the source list's lock while copying.
     */
    private static List<List<StackTraceElement>> cloneStackTraces (
            List<List<StackTraceElement>> s)
    {
        assert s != null;
        List<List<StackTraceElement>> stListCopy = new ArrayList<List<StackTraceElement>>();
        for (int i = 0; i < s.size (); i++)
        {
            List<StackTraceElement> currTrace = s.get (i);
            List<StackTraceElement> newTrace = null;
            if (currTrace != null)
            {
                newTrace = new ArrayList<StackTraceElement>(currTrace.size ());
                for (int j = 0; j < currTrace.size (); j++)
                {
                    assert currTrace.get (j) != null;
                    StackTraceElement oldSt = currTrace.get (j);
                    StackTraceElement newSt = new StackTraceElement(
                        oldSt.getClassName (),
                        oldSt.getMethodName (),
                        oldSt.getFileName (),
                        oldSt.getLineNumber ());
                    
                    newTrace.add (newSt);
                }
            }
            stListCopy.add (newTrace);
        }

        return stListCopy;
    }

    /**
     * Builds the copy through the no-arg constructor, not super.clone, so it gets its own
     * ConcurrencyDetector; the ECID pair is read under this instance's lock and each list under
     * its own lock. Lists that are null here stay null in the copy, and the string lists are
     * shallow ArrayList clones.
     */
    @Override
    public DiagnosabilityPrincipal clone ()
    {
        DiagnosabilityPrincipal dp = new DiagnosabilityPrincipal ();
        synchronized (this)
        {
            dp.m_ecid = m_ecid;
            dp.m_ecidSequence = m_ecidSequence;
        }

        if (m_stackTraces != null)
        {
            synchronized (m_stackTraces)
            {
                dp.m_stackTraces = cloneStackTraces (m_stackTraces);
            }
        }

        if (m_serviceInstanceIds != null)
        {
            synchronized (m_serviceInstanceIds)
            {
                assert m_serviceInstanceIds instanceof Cloneable;
                dp.m_serviceInstanceIds = (List<String>) ((ArrayList)m_serviceInstanceIds).clone ();
            }
        }
        if (m_aliases != null)
        {
            synchronized (m_aliases)
            {
                assert m_aliases instanceof Cloneable;
                dp.m_aliases = (List<String>) ((ArrayList)m_aliases).clone ();
            }
        }

        return dp;
    }
    
    /**
     * Used as the principal name when a new OcsJaasPrincipal is attached; string concatenation
     * turns a null ECID into the text "null".
     */
    public String getName ()
    {
        return "DiagnosabilityPrincipal for:" + m_ecid;
    }

    /**
     * Compares the five state fields, calling equals on the other instance's values with this
     * instance's values as arguments, while holding only this instance's lock; the enter/exit
     * bracket uses the name "equals", so a concurrency report does not print this object.
     */
    @Override
    public boolean equals (Object another)
    {
        enter("equals");
        try
        {
        
        if (this == another)
        {
            return true;
        }

        if (another == null)
        {
            return false;
        }

        if (!(another instanceof DiagnosabilityPrincipal))
        {
            return false;
        }

        DiagnosabilityPrincipal otherDP = (DiagnosabilityPrincipal) another;
        synchronized (this)
        {
            if (!otherDP.m_ecid.equals (m_ecid))
            {
                return false;
            }

            if (!otherDP.m_ecidSequence.equals (m_ecidSequence))
            {
                return false;
            }

            if (!otherDP.m_serviceInstanceIds.equals (m_serviceInstanceIds))
            {
                return false;
            }

            if (!otherDP.m_aliases.equals (m_aliases))
            {
                return false;
            }

            if (!otherDP.m_stackTraces.equals (m_stackTraces))
            {
                return false;
            }
            return true;
        }
        
        } finally { exit("equals"); }
    }

    /**
     * These names make enter and exit avoid printing this: printing calls toString, toString calls
     * super.toString, which calls the overridden hashCode, which calls enter("hashCode") again, so
     * printing there would recurse without end.
     */
    private static boolean isSpecialMethod (String method)
    {
        if (method == null)
            return false;

        if (method.equals ("hashCode") || method.equals ("toString")
                || method.equals ("equals"))
        {
            return true;
        }
        return false;
    }

    // For concurrency detection DEBUG

    private void enter (String method)
    {
        assert m_concurrencyDetector != null;

        // The detector returns how many entries into this instance other threads currently hold;
        // any nonzero value means a second thread is inside at the same time.
        int i = m_concurrencyDetector.enter ();
        if (i != 0)
        {
            if (!isSpecialMethod (method))
            {
                s_logger
                        .logp (
                                Level.SEVERE, CLASS, method,
                                "Concurrent DiagnosabilityPrincipal access. "
                                        + "OcsUserContext is incorrectly being shared between multiple threads:"
                                        + i + ":" + this + ":"
                                        + m_concurrencyDetector);
            }
            else
            {
                s_logger
                        .logp (
                                Level.SEVERE, CLASS, method,
                                "Concurrent DiagnosabilityPrincipal access. "
                                        + "OcsUserContext is incorrectly being shared between multiple threads:"
                                        + i + ":notprinted:"
                                        + m_concurrencyDetector);
            }
            // Logs a fresh Throwable's stack so the report shows the call site of the thread that
            // found the overlap.
            s_logger.logp (Level.SEVERE, CLASS, method, throwableToString (new Throwable (
                    " in enter -" + method)));
        }
        // FINER traces every entry except the special methods, for the same recursion reason as
        // above.
        if (s_logger.isLoggable (Level.FINER) && !isSpecialMethod (method))
        {
            s_logger.logp (
                    Level.FINER,
                    CLASS,
                    method,
                    "DiagnosabilityPrincipal:enter::" + i + ":" + this + ":"
                            + m_concurrencyDetector);

        }
    }

    private void exit (String method)
    {
        assert m_concurrencyDetector != null;

        // A nonzero value here means other threads still hold entries while this thread leaves, so
        // the same SEVERE report is produced on the way out.
        int i = m_concurrencyDetector.exit ();
        if (i != 0)
        {
            if (!isSpecialMethod (method))
            {
                s_logger
                        .logp (
                                Level.SEVERE, CLASS, method,
                                "Concurrent DiagnosabilityPrincipal access. "
                                        + "OcsUserContext is incorrectly being shared between multiple threads:"
                                        + i + ":" + this + ":"
                                        + m_concurrencyDetector);
            }
            else
            {
                s_logger
                        .logp (
                                Level.SEVERE, CLASS, method,
                                "Concurrent DiagnosabilityPrincipal access. "
                                        + "OcsUserContext is incorrectly being shared between multiple threads:"
                                        + i + ":notprinted:"
                                        + m_concurrencyDetector);
            }
            s_logger.logp (Level.SEVERE, CLASS, method, throwableToString (new Throwable (
                    " in enter -" + method)));
        }
        if (s_logger.isLoggable (Level.FINER) && !isSpecialMethod (method))
        {
            s_logger.logp (
                    Level.FINER,
                    CLASS,
                    method,
                    "DiagnosabilityPrincipal:exit::" + i + ":" + this + ":"
                            + m_concurrencyDetector);

        }
    }

    @Override
    public int hashCode ()
    {
        // enter runs before the lock is taken and exit runs inside it, through the finally block.
        enter("hashCode");
        synchronized (this)
        {
        try
        {
            // Seed 47 with multiplier 29 over the same five fields equals compares, with a null
            // field contributing 0, so equal instances get equal codes.
            int hc = 47;
            hc = 29 * hc + ((m_ecid == null) ? 0 : m_ecid.hashCode ());
            hc = 29 * hc
                    + ((m_ecidSequence == null) ? 0 : m_ecidSequence.hashCode ());
            hc = 29
                    * hc
                    + ((m_serviceInstanceIds == null) ? 0
                            : m_serviceInstanceIds.hashCode ());
            hc = 29 * hc + ((m_aliases == null) ? 0 : m_aliases.hashCode ());
            hc = 29 * hc
                    + ((m_stackTraces == null) ? 0 : m_stackTraces.hashCode ());
            return hc;
        }
        finally { exit("hashCode"); }
        }
    }

    /**
     * Returns a copy of the stored chain with the current service instance id appended unless it
     * is already last: stored [A, B] with current B gives [A, B], with current C gives [A, B, C].
     * When no chain is stored, an empty list is returned without the current id.
     */
    public List<String> getServiceInstanceIds ()
    {
        enter("getServiceInstanceIds");
        try
        {
        if (m_serviceInstanceIds == null)
        {
            return new ArrayList<String>();
        }
        else
        {
            List<String> serviceInstanceIds;
            synchronized (m_serviceInstanceIds)
            {
                assert m_serviceInstanceIds instanceof Cloneable;
                serviceInstanceIds = (List<String>) ((ArrayList)m_serviceInstanceIds).clone ();
            }
            // getCurrentSoid(true) may still return null when no fallback id has been set, and
            // then null is appended.
            addWithoutTrailing (serviceInstanceIds, getCurrentSoid (true));
            return serviceInstanceIds;
        }
        } finally { exit("getServiceInstanceIds"); }
    }
    
    /**
     * Unlike getServiceInstanceIds, a missing alias list yields null, and the current alias is
     * always appended even when it equals the last stored one.
     */
    public List<String> getServiceInstanceNames ()
    {
        enter("getServiceInstanceNames");
        try
        {
        List<String> aliases = null;
        if (m_aliases == null)
        {
            return null;
        }
        else
        {
            synchronized (m_aliases)
            {
                assert m_aliases instanceof Cloneable;
                aliases = (List<String>) ((ArrayList)m_aliases).clone ();
            }
            aliases.add(getCurrentAlias(getCurrentSoid (true), true));
            return aliases;
        }
        } finally { exit("getServiceInstanceNames"); }
    }

    /**
     * Returns a deep copy of the stored traces with the current thread's stack appended as a new
     * last trace, or null when none are stored; writeObject uses it to send one trace per hop.
     */
    public List<List<StackTraceElement>> getStackTraces ()
    {
        try
        {
            enter("getStackTraces");
            Thread t = Thread.currentThread ();
            s_logger.fine ("ID:" + t.getId () + "; Name:" + t.getName () + "; String:" + t);
            List<List<StackTraceElement>> s = null;
            if (m_stackTraces == null)
            {
                return null;
            }
            else
            {
                synchronized (m_stackTraces)
                {
                    s = cloneStackTraces (m_stackTraces);
                }

                addCurrentStackTrace (s);
                return s;
            }
        } finally {
            exit("getStackTraces");
        }
    }

    @Override
    public String toString ()
    {
        try
        {
            // Not bracketed by enter/exit; only the number of traces is shown, and aliases are
            // left out.
            int stTraceSize = (m_stackTraces == null) ? 0 : m_stackTraces
                    .size ();
            // super.toString prints the class name and the overridden hashCode in hex, so building
            // this string enters the concurrency detector under the name "hashCode".
            String s = "objectid:" + super.toString () + ";ecid:" + m_ecid
                    + ":" + m_ecidSequence + "; StackTraces:" + stTraceSize
                    + "; service Instance Ids: " + m_serviceInstanceIds;
            return s;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    /**
     * The first element of the stored chain is the entry point, returned with hyphens removed
     * ("ab-cd" becomes "abcd"). Without a usable chain it asks the service locator for the current
     * id, and returns s_oc4jsoid when the locator is null or any Throwable is thrown.
     */
    public static String getEntryPointServiceInstanceId ()
    {
        long start = s_diagStatsReporter.startEntryPointServiceInstanceIdTime ();
        // getInstance(false) never creates an instance and returns null when the diagnosability
        // context is disabled, which sends the call to the locator path.
        DiagnosabilityPrincipal dp = getInstance (false);
        if (dp != null && dp.m_serviceInstanceIds != null 
                && dp.m_serviceInstanceIds.size() > 0)
        {
            String sInstance = dp.m_serviceInstanceIds.get (0);
            if (sInstance != null)
            {
                s_diagStatsReporter.endEntryPointServiceInstanceIdTime (start);
                return sInstance.replaceAll ("-", "");
            }
        }
        try
        {
            ServiceLocator sl = ServiceLocatorHelper.load ();
            if (sl == null)
            {
                if (s_logger.isLoggable (Level.FINE))
                {
                    Thread t = Thread.currentThread ();
                    s_logger.fine ("ServiceLocator is null. "
                            + "Current class loader: "
                            + t.getContextClassLoader ());
                    s_logger.fine ("Stack trace:"
                            + throwableToString (new Throwable ()));
                }
                s_diagStatsReporter
                        .endEntryPointServiceInstanceIdTime (start);
                return s_oc4jsoid;
            }
            if (s_logger.isLoggable (Level.FINER))
            {
                s_logger.finer ("ServiceLocator: " + sl);
            }
            // Concatenation with "" turns a null id into the text "null"; this path keeps hyphens,
            // unlike the stored-chain path above.
            String servInstId = "" + sl.getServiceInstanceId ();
            if (s_logger.isLoggable (Level.FINER))
            {
                s_logger.finer ("servInstId: " + servInstId);
            }
            s_diagStatsReporter.endEntryPointServiceInstanceIdTime (start);
            return servInstId;
        }
        catch (Throwable t)
        {
            if (s_logger.isLoggable (Level.WARNING))
            {
                Thread th = Thread.currentThread ();
                s_logger.warning ("Current class loader: "
                        + th.getContextClassLoader ());
                s_logger
                        .warning ("Exception retrieving service locator or "
                                + "current service instance id."
                                + throwableToString (t));
            }
            s_diagStatsReporter.endEntryPointServiceInstanceIdTime (start);
            return s_oc4jsoid;
        }
    }
    
    public String getEcid ()
    {
        // Both ECID getters are bracketed by enter/exit so that reads from a second thread are
        // reported.
        enter("getEcid");
        try
        {
        return m_ecid;
        } finally { exit("getEcid"); }
    }
    
    public String getEcidSequence ()
    {
        enter("getEcidSequence");
        try
        {
        return m_ecidSequence;
        } finally { exit("getEcidSequence"); }
    }

    /**
     * Leaves every state field null, including m_aliases by default; only clone uses it, then
     * fills the fields from the source.
     */
    protected DiagnosabilityPrincipal ()
    {
        m_ecid = null;
        m_ecidSequence = null;
        m_stackTraces = null;
        m_serviceInstanceIds = null;
    }
    
    /**
     * Read by writeObject to decide whether the STACK_TRACE bit is set and the stack traces are
     * sent.
     */
    public static synchronized void setErrorCodeStackTracesInLogs (boolean b)
    {
        s_propagateStackTraces = b;
    }

    /**
     * Gates every getInstance variant and getEcidFromPrincipal; while FALSE (the initial value)
     * they return null and no instance is created.
     */
    public static synchronized void setDiagnosabilityContextEnabled (boolean b)
    {
        s_diagnosabilityContextEnabled = b;
    }
    
    /**
     * Any Throwable from the locator lookup (including a null locator, which fails on dereference)
     * is logged and treated as no id. An empty id or the literal text "null" also counts as
     * missing.
     */
    public static String getCurrentSoid (boolean fallback)
    {
        String servInstId = null;
        try
        {
            ServiceLocator sl = ServiceLocatorHelper.load ();
            SystemObjectIdentifier soid = sl.getServiceInstanceId ();
            servInstId = soid.toString ();
        }
        catch (Throwable t)
        {
            s_logger.warning ("Error retrieving service instance id and alias: "
                    + throwableToString (t));
            // ignored, the fallback below applies
        }

        if (servInstId == null || servInstId.length() <= 0 
                || servInstId.equals("null"))
        {
            // With fallback the stored fallback id is returned, which may itself be null; without
            // it the missing value comes back as is, so callers may see null, "" or "null".
            if (fallback)
            {
                servInstId = s_oc4jsoid;
            }
            else
            {
                return servInstId;
            }
        }
        return servInstId;
    }
    
    /**
     * Order of resolution: null soid gives the fallback name or null; a cached alias is returned
     * without touching the locator; otherwise the soid is parsed against the active
     * configuration's current snapshot.
     */
    public static String getCurrentAlias (String soid, boolean fallback)
    {
        if (soid == null && fallback == false)
        {
            return null;
        }
        else if (soid == null && fallback == true)
        {
            return s_oc4jname;
        }
        else if (s_soidAliasMap.containsKey (soid))
        {
            return s_soidAliasMap.get (soid);
        }

        // A null locator gives the fallback name (or null) without trying to parse.
        ServiceLocator sl = ServiceLocatorHelper.load ();
        if (sl == null)
        {
            return fallback ? s_oc4jname : null;
        }
        ActiveConfiguration ac = sl.getActiveConfiguration ();
        SysObjIdParser idParser = 
            s_idParserFactory.getSysObjIdParser (ac.getCurrentSnapshot ());

        SystemObject so = null;
        try
        {
            so = idParser.parseAndGetSystemObject (soid);
        }
        catch (ManagementException me)
        {
            // Parse failures are logged, except for this one fixed id; in every case the null
            // system object then leads to the fallback result below.
            if ( !soid.equals("aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaaaaaa") ) {
                s_logger.warning ("Unable to parse system object id: " + soid
                        + ". Cause:\n" + me);
            }
        }

        String retval = null;
        if (so == null)
        {
            if (fallback)
            {
                retval = s_oc4jname;
            }
            else
            {
                retval = null;
            }
            s_logger.info ("system object is null, retval: " + retval);
            return retval;
        }

        // if the system object has no alias, use soid
        String alias = so.getAlias ();
        // With no alias the soid itself is returned and is not cached, so the next call parses it
        // again; with alias "mail" for soid X, "mail" is cached and later calls for X return it
        // from the map.
        if (alias == null)
        {
            retval = soid;
        }
        else
        {
            retval = alias;
            s_soidAliasMap.put (soid, alias);
        }

        s_logger.info ("system object is not null, retval: " + retval);
        return retval;
    }
    
    /**
     * Appends unless the list already ends with an equal element, so repeated hops through the
     * same service don't stack up: [A, B] plus B stays [A, B], plus A becomes [A, B, A]. The check
     * calls equals on the current last element.
     */
    private static <E> void addWithoutTrailing (List<E> list, E trailing)
    {
        assert list != null;
        if (list.size () == 0)
        {
            list.add (trailing);
        }
        else
        {
            if (!list.get (list.size () - 1).equals (trailing))
            {
                list.add (trailing);
            }
        }
    }

    /**
     * Appends the current service instance id and alias to the given copies before serialization.
     * The two lists are deduplicated separately, so one may grow while the other does not.
     */
    private static void addCurrentServiceInstanceIdToList (
        List<String> serviceInstanceIds, List<String> aliases)
    {
        assert serviceInstanceIds != null;
        assert aliases != null;
        if (s_logger.isLoggable (Level.FINE))
        {
            // The stack of a throwaway Exception marked "a" (and "b" after) shows the caller in
            // FINE logs.
            s_logger.fine (" before adding current service instance id " +
                "and alias id size: " + serviceInstanceIds.size () + 
                " alias size " + aliases.size() + "\n" +
                throwableToString (new Exception("a")));
        }
                
        long start = s_diagStatsReporter.startAddCurrentServiceInstanceIdTime ();
        // Both lookups use fallback, so nulls remain only when the matching fallback value is
        // unset.
        String servInstId = DiagnosabilityPrincipal.getCurrentSoid (true);
        String alias = DiagnosabilityPrincipal.getCurrentAlias(servInstId, true);
        
        // Apply corner cases to make sure we don't get null values
        // for the alias and soid
        if (servInstId == null && alias == null)
        {
            servInstId = "unknown";
            alias = "unknown";
        }
        else if (servInstId != null && alias == null)
        {
            alias = servInstId;
        }
        else if (servInstId == null && alias != null)
        {
            servInstId = "unknown";
        }
        addWithoutTrailing (serviceInstanceIds, servInstId);
        addWithoutTrailing (aliases, alias);
        s_diagStatsReporter.endAddCurrentServiceInstanceIdTime (start);
        
        if (s_logger.isLoggable (Level.FINE))
        {
            s_logger.fine (" after adding current service instance id " +
                "and alias id size: " + serviceInstanceIds.size () + 
                " alias size " + aliases.size() + "\n" +
                throwableToString (new Exception("b")));
        }
    }

    /**
     * Returns the Throwable's toString line followed by its printed stack trace; a null Throwable
     * gives null, which callers concatenate as "null".
     */
    private static String throwableToString (Throwable t)
    {
        if (t == null)
        {
            return null;
        }
        long start = s_diagStatsReporter.startGetThrowableToStringTime ();
        StringWriter sw = new StringWriter ();
        sw.append ("" + t + "\n");
        PrintWriter pw = new PrintWriter (sw);
        t.printStackTrace (pw);
        pw.flush ();
        sw.flush ();
        pw.close ();
        String s = sw.toString ();
        s_diagStatsReporter.endGetThrowableToStringTime (start);
        return s;
    }

    /**
     * A null trace list is replaced by an empty one, and both string lists start empty; the ECID
     * pair stays null until initializeExecutionContext runs.
     */
    private DiagnosabilityPrincipal (List<List<StackTraceElement>> stackTraces)
    {
        m_stackTraces = stackTraces;
        if (m_stackTraces == null)
        {
            m_stackTraces = new ArrayList<List<StackTraceElement>>();
        }
        m_serviceInstanceIds = new ArrayList<String>();
        m_aliases = new ArrayList<String>();
    }

    private void initializeExecutionContext ()
    {
        // Takes the ECID from the current thread's DMS ExecutionContext, or the text "null" when
        // it has none, and resets the context's sequence number to 0 so the stored "0" matches it.
        ExecutionContext ec = ExecutionContext.get ();
        LogMessage.InstanceId ecID = ec.getECID ();
        m_ecid = "" + ((ecID != null) ? ecID.getUniqueId () : null);
        ec.setECIDSequenceNumber (0);
        m_ecidSequence = "0";
    }

    /**
     * Retrieves the DiagnosabilityPrincipal of the current Subject without
     * creating one.
     * 
     * @return the current DiagnosabilityPrincipal, or null if there is none
     *          or the diagnosability context is disabled
     */
    @Deprecated
    public static DiagnosabilityPrincipal getInstanceNoInitialize ()
    {
        // Same as getInstance(false): looks up without creating.
        if (s_diagnosabilityContextEnabled.equals (Boolean.FALSE))
        {
            return null;
        }
        return getInstance (false);
    }
    
    @Deprecated
    public static DiagnosabilityPrincipal getInstance ()
    {
        if (s_diagnosabilityContextEnabled.equals (Boolean.FALSE))
        {
            return null;
        }
        return getInstance (true);
    }
    
    public static String getEcidFromPrincipal ()
    {
        if (s_diagnosabilityContextEnabled.equals (Boolean.FALSE))
        {
            return null;
        }
        long start = s_diagStatsReporter.startGetEcidFromPrincipalTime ();
        // Lookup only, never creates; the ECID is read from the field directly, so this path is
        // not bracketed by the concurrency detector.
        DiagnosabilityPrincipal dp = getInstance (false, false);
        String ecid = null;
        if (dp != null)
        {
            ecid = dp.m_ecid;
        }
        s_diagStatsReporter.endGetEcidFromPrincipalTime (start);
        return ecid;
    }
    
    public static String getEcidFromPrincipalOld ()
    {
        assert false;
        if (s_diagnosabilityContextEnabled.equals (Boolean.FALSE))
        {
            return null;
        }
        long start = s_diagStatsReporter.startGetEcidFromPrincipalTime ();
        // Reaches the ECID through the DiagnosabilityContext held by the Subject's
        // OcsJaasPrincipal rather than through getInstance; a missing Subject or principal gives
        // null.
        Subject s = OcsUserContextUtil.getSubject ();
        if (s == null)
        {
            s_diagStatsReporter.endGetEcidFromPrincipalTime (start);
            return null;
        }
        OcsJaasPrincipal ocsJP = OcsUserContextUtil.getOcsJaasPrincipal (s);
        DiagnosabilityContext diagContext = (ocsJP != null) ? 
                ocsJP.getDiagnosabilityContext () : null;
        String ret = (diagContext != null) ?
            diagContext.getEcid () : null;
        s_diagStatsReporter.endGetEcidFromPrincipalTime (start);
        return ret;
    }
    
    /**
     * 
     * @param initialize : true if instance should be created if not available.
     * @return A filled Diagnostability Principal, or null if the
     *          diagnosability context is disabled
     */
    public static DiagnosabilityPrincipal getInstance (boolean initialize)
    {
        if (s_diagnosabilityContextEnabled.equals (Boolean.FALSE))
        {
            return null;
        }
        // Always goes through the Subject path, since ignoreSubject is false.
        return getInstance (initialize, false);
    }
    
    /**
     * Creates a new DiagnosabilityPrincipal and adds it to the specified Subject.
     * 
     * @param s: Subject to attach the newly created DiagnosabilityPrincipal to.
     * @return A filled Diagnostability Principal or NULL if Subject supplied if
     * a readonly Subject has no OcsJaasPrincipal attached.
     */
    public static DiagnosabilityPrincipal getInstance (Subject s)
    {
        // Always builds a fresh instance with a newly initialized ECID, then either attaches a new
        // OcsJaasPrincipal holding it or replaces the context on the existing principal,
        // discarding any earlier state.
        if (s_diagnosabilityContextEnabled.equals (Boolean.FALSE))
        {
            return null;
        }
        if (s == null)
        {
            return null;
        }
        
        OcsJaasPrincipal ocsJP = OcsUserContextUtil.getOcsJaasPrincipal (s);
        // A read-only Subject can't take a new principal, so when it has none nothing is created
        // and null is returned after a warning.
        if (s.isReadOnly () && ocsJP == null)
        {
            s_logger.warning ("ReadOnly Subject has no OcsJaasPrincipal!");
            s_logger.warning ("Subject: " + s);
            return null;
        }
        boolean initialize = true;
        
        DiagnosabilityPrincipal dp = getInstance (initialize, true);
        if (ocsJP == null)
        {
            OcsUserContextUtil.attach (s, new OcsJaasPrincipal (dp.getName(), dp));
        }
        else
        {
            ocsJP.setDiagnosabilityContext (dp);
        }
        return dp;
    }
    
    /**
     * Use the getInstance (Subject) method for creating a new
     * DiagnosabilityPrincipal with a single point of Subject start.  If you
     * desire to only retrieve a Diagnosability Principal, pass in the initialize
     * parameter as false, and DO NOT attempt to set it on the return Subject.
     * 
     * THIS CURRENTLY USES OCSCONTEXT/OCSJAASPRINCIPAL/SUBJECT FOR
     * DIAGNOSABILITY STATE.  
     */
    public static DiagnosabilityPrincipal getInstance (
            boolean initialize, boolean ignoreSubject)
    {
        // Shared lookup used by the other static entry points; every return path reports the end
        // time to the stats reporter.
        long start = s_diagStatsReporter.startGetInstanceTime ();

        // This skips the Subject and just creates a new instance.
        if (ignoreSubject)
        {
            // This path never touches the current Subject, so initialize must be true; the caller
            // is responsible for attaching the result.
            assert initialize;
            DiagnosabilityPrincipal dp = new DiagnosabilityPrincipal (new ArrayList<List<StackTraceElement>>());
            dp.initializeExecutionContext ();
            s_diagStatsReporter.endGetInstanceTime (start);
            return dp;
        }
        
        // Without a current Subject the result is null even when initialize is true.
        Subject s = OcsUserContextUtil.getSubject ();
        if (s == null)
        {
            s_diagStatsReporter.endGetInstanceTime (start);
            return null;
        }
        OcsJaasPrincipal ocsJP = OcsUserContextUtil.getOcsJaasPrincipal (s);
        DiagnosabilityPrincipal dp = (ocsJP != null) ? 
                ocsJP.getDiagnosabilityContext () : null;
        // An existing instance is returned unchanged; only a missing one is created, and only when
        // initialize is set.
        if (dp == null)
        {
            if (initialize)
            {
                if (s.isReadOnly () && ocsJP == null)
                {
                    s_logger
                            .warning ("ReadOnly Subject has no OcsJaasPrincipal!");
                    s_logger.warning ("Subject: " + s);
                    s_diagStatsReporter.endGetInstanceTime (start);
                    return null;
                }
                // Creating an instance also resets the thread's ECID sequence to 0, through
                // initializeExecutionContext.
                dp = new DiagnosabilityPrincipal (new ArrayList<List<StackTraceElement>>());
                dp.initializeExecutionContext ();
                if (ocsJP == null)
                {
                    OcsUserContextUtil.attach (s, new OcsJaasPrincipal (dp
                            .getName (), dp));
                }
                else
                {
                    assert ocsJP.getDiagnosabilityContext () == null;
                    ocsJP.setDiagnosabilityContext (dp);
                }
            }
            else
            {
                dp = null; // dp already null here
            }
        }
        s_diagStatsReporter.endGetInstanceTime (start);
        return dp;
    }

    private boolean m_stackTraceNeedsToBeCleared = false;

    /**
     * Appends the current thread's whole stack as one trace; Arrays.asList wraps the array in a
     * fixed-size list. At FINEST the counts before and after, and every trace, go to System.err
     * rather than the logger.
     */
    private static void addCurrentStackTrace (
            List<List<StackTraceElement>> stackTraces)
    {
        long start = s_diagStatsReporter.startAddCurrentStackTraceTime ();
        Thread th = Thread.currentThread ();
        List<StackTraceElement> stList = Arrays.asList (th.getStackTrace ());
        if (s_logger.isLoggable (Level.FINEST))
        {
            int size = stackTraces.size ();
            System.err.println ("diag principal thread id: " + th.getId ()
                    + "\n Number of stack traces before add" + size);
            stackTraces.add (stList);
            System.err.println ("diag principal thread id: " + th.getId ()
                    + "\n Number of stack traces after add"
                    + stackTraces.size () + "\nStack Traces:" + stackTraces);
        }
        else
        {
            stackTraces.add (stList);
        }
        s_diagStatsReporter.endAddCurrentStackTraceTime (start);
    }
    
    /**
     * The three call hooks have empty bodies; calling them changes nothing here.
     */
    public void beforeCsiCall ()
    {
    }

    public void beforeCall ()
    {
    }

    public void afterCall ()
    {
    }
    
    /**
     * Collapses a run of copies of the last element at the tail into one and keeps everything
     * before it: [A, B, B, B] gives [A, B], [B, B] gives [B], and [A, B, A] is unchanged. A new
     * list is always returned (null stays null), so the caller can append without touching the
     * stored list.
     */
    private static List<String> removeTrailingDupes (List<String> l)
    {
        if (l == null)
        {
            return l;
        }
        if (l.size () < 2)
        {
            assert l instanceof Cloneable;
            return (List<String>) ((ArrayList)l).clone ();
        }

        List<String> retList = new ArrayList<String>(l.size ());

        String lastElem = l.get (l.size () - 1);
        retList.add (0, lastElem);

        boolean allDupesFound = false;
        // Scans backward from the next-to-last element, skipping copies of the last one until the
        // first different element; from then on every element is prepended.
        for (int i = l.size () - 2; i >= 0; i--)
        {
            if (allDupesFound)
            {
                retList.add (0, l.get (i));
                continue;
            }

            String s = l.get (i);
            if (!s.equals (lastElem))
            {
                retList.add (0, s);
                allDupesFound = true;
            }
        }

        return retList;
    }
    

    // The ECID is written first
    private void writeObject (ObjectOutputStream out) throws IOException
    {
        // Stream order is ECID, ECID sequence, service instance ids, bitmask, then stack traces
        // and aliases as the bitmask says; readObject must read in exactly this order. No default
        // field data is written, so the stream holds only these objects.
        long start = s_diagStatsReporter.startGetWriteObjectTime ();
        synchronized (this)
        {
            out.writeObject (m_ecid);
            out.writeObject (m_ecidSequence);
        }

        // We create a defensive copy of the instance id here
        // This is so that we can update the list with the
        // current service instance id.
        List<String> serviceInstanceIds = null;
        // Each stored list is copied and trimmed under its own lock, and the current id and alias
        // are then appended to the copies only.
        assert m_serviceInstanceIds instanceof Cloneable;
        synchronized (m_serviceInstanceIds)
        {
            serviceInstanceIds = removeTrailingDupes (m_serviceInstanceIds);
        }
        List<String> aliases = null;
        assert m_aliases instanceof Cloneable;
        synchronized (m_aliases)
        {
            aliases = removeTrailingDupes (m_aliases);
        }
            
        // Appends the current service instance id and its respective alias,
        // using 'unknown' where they can't be determined
        addCurrentServiceInstanceIdToList (serviceInstanceIds, aliases);
        
        out.writeObject (serviceInstanceIds);

        // Bit 0x1 requests stack traces and bit 0x2 aliases: with propagation on the value is 3,
        // otherwise 2.
        Long bitmask = 0L;
        synchronized (s_propagateStackTraces)
        {
            if (s_propagateStackTraces.equals (Boolean.TRUE))
            {
                bitmask |= STACK_TRACE;
            }
        }
        
        // Always propagate the aliases
        bitmask |= ALIASES;
        
        out.writeObject (bitmask);
        
        if ((bitmask & STACK_TRACE) == STACK_TRACE.longValue ())
        {
            // getStackTraces also adds the current stack trace
            List<List<StackTraceElement>> stackTraces = getStackTraces ();
            out.writeObject (stackTraces);
        }
        
        if ((bitmask & ALIASES) == ALIASES.longValue ())
        {
            out.writeObject (aliases);
        }

        s_diagStatsReporter.endGetWriteObjectTime (start);
    }

    private void readObject (ObjectInputStream in) throws IOException,
            ClassNotFoundException
    {
        long start = s_diagStatsReporter.startGetReadObjectTime ();
        // The sequence travels as a decimal string and must parse as an int.
        m_ecid = (String) in.readObject ();
        Integer ecidSequence = Integer.parseInt ((String) in.readObject ());
        ExecutionContext ec = ExecutionContext.get ();
        // The received ECID and sequence are joined as "ecid,seq" and installed in the reading
        // thread's ExecutionContext, which is then incremented; receiving "abc" and "3" installs
        // "abc,3" and stores "4" here, matching the context.
        LogMessage.InstanceId iid = ExecutionContext.parseECID (m_ecid + ","
                + ecidSequence);
        assert iid != null;
        ec.setECID (iid);
        ec.incrementECIDSequenceNumber ();
        m_ecidSequence = "" + (ecidSequence + 1);
        m_serviceInstanceIds = (List<String>) in.readObject ();
        assert m_serviceInstanceIds instanceof Cloneable;
        // The bitmask says which optional objects follow; any that are absent become empty lists,
        // so after reading the traces and aliases are non-null.
        Long bitmask = (Long) in.readObject ();

        if ((bitmask & STACK_TRACE) == STACK_TRACE.longValue ())
        {
            m_stackTraces = (List<List<StackTraceElement>>) in.readObject ();
        }
        else
        {
            m_stackTraces = new ArrayList<List<StackTraceElement>>();
        }
        
        if ((bitmask & ALIASES) == ALIASES.longValue ())
        {
            m_aliases = (List<String>) in.readObject ();
            assert m_aliases instanceof Cloneable;
        }
        else
        {
            m_aliases = new ArrayList<String>();
        }
        
        assert m_stackTraces != null;
        // Recreated because the transient detector is not restored by deserialization.
        m_concurrencyDetector = new ConcurrencyDetector ();
        s_diagStatsReporter.endGetReadObjectTime (start);
    }
    
    /**
     * An object of this class can be used to detect concurrency.
     * Following methods must be called to detect concurrency:
     * <code>enter()</code> and
     * <code>exit()</code>.
     */
    static class ConcurrencyDetector
    {
        /**
         * Detects overlap by comparing the total entry count across all threads with the calling
         * thread's own count for the same detector.
         */
        private static final String CLASS = ConcurrencyDetector.class.getName ();
        /**
         * Total entries by all threads currently inside the guarded object.
         */
        private final AtomicInteger m_isEntered = new AtomicInteger(0);

        /**
         * Each entry into and exit from this guard must affect only the IdentityHashMap
         * associated with this thread.
         */
        private static final ThreadLocal<IdentityHashMap<ConcurrencyDetector, Integer>> s_enteredThreads = 
            new ThreadLocal<IdentityHashMap<ConcurrencyDetector, Integer>>()
        {
            @Override
            protected IdentityHashMap<ConcurrencyDetector, Integer> initialValue()
            {
                return new IdentityHashMap<ConcurrencyDetector, Integer>();
            }
        };
        
        /**
         * @return number of entries into this guard held by other threads
         */
        public synchronized int enter()
        {
        	// The lock on the shared ThreadLocal object makes the total and per-thread updates one
        	// step across all detectors.
        	synchronized (s_enteredThreads) {
	            int res = m_isEntered.getAndIncrement();
	            // If this thread already holds an entry, the total before incrementing must be
	            // positive.
	            assert !isThreadEntered() || res > 0;
	            if (isThreadEntered() && res == 0)
	                s_logger.logp(Level.SEVERE, CLASS, "enter", "Failed");
	            markThreadAsEntered(true);
	            // Result is the new total minus this thread's count: T1 inside, T2 enters gives 2
	            // - 1 = 1 (reported); T1 entering again gives 2 - 2 = 0 (not reported).
	            return res + 1 - s_enteredThreads.get().get(this);
        	}
        }
        
        /**
         * @return number of entries into this guard still held by other threads on exit
         */
        public synchronized int exit()
        {
        	synchronized (s_enteredThreads)
        	{
	            assert isThreadEntered();
	            if (!isThreadEntered())
	                s_logger.logp(Level.SEVERE, CLASS, "exit", "Not entered");
	            // Returns the remaining total minus this thread's remaining count: with T1 and T2
	            // inside, T1 leaving gives 1 - 0 = 1.
	            int res = m_isEntered.decrementAndGet();
	            assert res >= 0;
	            if (res < 0)
	                s_logger.logp(Level.SEVERE, CLASS, "exit", "Failed");
	            markThreadAsEntered(false);
	            return res - nvl (s_enteredThreads.get().get(this), 0);
        	}
        }
        
        public boolean isThreadEntered()
        {
            return nvl (s_enteredThreads.get().get(this), 0) > 0;
        }
        
        private void markThreadAsEntered(boolean isEntered)
        {
            // Counts that reach zero are removed, so a thread's map holds only detectors it is
            // currently inside; a negative count is logged as an inconsistent state.
            IdentityHashMap<ConcurrencyDetector, Integer> hm = s_enteredThreads.get();
            synchronized (hm)
            {
                if (isEntered)
                    hm.put(this, nvl (hm.get(this), 0) + 1);
                else
                    hm.put(this, nvl (hm.get(this), 0) - 1);
                if (hm.get(this) == 0)
                    hm.remove(this);
                else
                {
                    assert nvl (hm.get(this), 0) > -1;
                    if (nvl (hm.get(this), 0) < 0)
                        s_logger.warning("Concurrency detector is in an inconsistent state.");
                }
            }
        }
        
        /**
         * Treats a missing map entry as the given default, usually 0.
         */
        private int nvl (Integer i, int j)
        {
            if (i == null) return j;
            else return i;
        }
    }

    /**
     * Supplies the parser that getCurrentAlias uses to turn a soid into a system object.
     */
    private static final SysObjIdParserFactory s_idParserFactory = 
        SysObjIdParserFactory.getInstance ();

    /**
     * for serialization
     */
    private static final long serialVersionUID = -6027294406434560044L;

    private static String s_oc4jsoid = null;
    private static String s_oc4jname = null;
    private static String s_oracleHome = null;
    private static String s_hostname = null;    
    
    /**
     * ECID of the request, or the text "null" when the context had none at creation.
     */
    private String m_ecid;
    /**
     * Sequence number kept as a decimal string, "0" at creation and received value plus one after
     * deserialization.
     */
    private String m_ecidSequence;
    /**
     * Service instance ids visited, in order; the first is the entry point used by
     * getEntryPointServiceInstanceId.
     */
    private List<String> m_serviceInstanceIds;
    /**
     * Aliases of the visited services, built alongside the ids but deduplicated separately.
     */
    private List<String> m_aliases;
    /**
     * One stack trace per serialization hop when stack-trace propagation is on.
     */
    private List<List<StackTraceElement>> m_stackTraces;
    
    /** The serveral possible items that can be in the DiagnosabilityPrincipal instance */
    private static final Long STACK_TRACE = new Long (0x1);
    /**
     * Always set by writeObject, so aliases are always sent.
     */
    private static final Long ALIASES = new Long (0x2);

    private static Boolean s_propagateStackTraces = Boolean.FALSE;
    private static Boolean s_diagnosabilityContextEnabled = Boolean.FALSE;
    private static final String MULTI_THREAD_ACCESS = "Concurrent DiagnosabilityPrincipal " +
            "access. OcsUserContext is incorrectly being shared between multiple threads";
}
