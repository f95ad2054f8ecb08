/*
 * Binds several container security services to runtime classes that it reaches only by name
 * through reflection, so this code loads even when those classes are absent. The services are a
 * subject cache, the current subject and request run-as, run-as for privileged actions, and
 * identity, X.509 and HTTP-request callbacks. The static initializer tries candidates in a fixed
 * order and stores the first whose isSupported returns true, or null, for a getter to return; the
 * WebLogic manager is stored without that check. Each isSupported resolves classes and methods
 * once per instance into static handles. Most reflective failures are swallowed and yield null,
 * false or nothing.
 */
package oracle.ocs.csi.impl.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.security.cert.X509Certificate;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.servlet.http.HttpServletRequest;

/**
 * This utility abstracts version dependent security features (10g and 11g)
 * behind common interfaces.
 *
 * Each feature is resolved once in the static initializer, using reflection
 * so that classes missing from the current runtime do not cause errors.
 * A feature is null when no implementation is supported.
 */
public class Oc4jFeatureUtil {

    /**
     * Implementation for OC4J 10g, using JAZNUserManager through reflection.
     */
    public static class JaznUserManager10g implements JAZNUserManagerFeature {

        /**
         * Identifies the cached subject
         */
        private static final String             JAAS_SUBJECT                  = "jaas.subject";
        /**
         * Parameter types used to look up getThrAttr(Object) and putThrAttr(Object, Object); the
         * get argument array holds only the fixed key and is reused on every call, while
         * setCachedSubject builds a fresh array because the subject varies.
         */
        private static final Class[]            s_getThrAttrClasses           = new Class[] { Object.class };
        private static final Class[]            s_putThrAttrClasses           = new Class[] { Object.class, Object.class };
        private static final Object[]           s_getThrAttrObjects           = new Object[] { JAAS_SUBJECT };
        private static final String             s_jaznUserManagerClassName    = "oracle.security.jazn.oc4j.JAZNUserManager";
        private static final String             s_getThrAttrMethodName        = "getThrAttr";
        private static final String             s_putThrAttrMethodName        = "putThrAttr";
        /**
         * Handles filled by isSupported and shared by every instance of this class; they stay null
         * until a lookup reaches them.
         */
        private static Class                    s_jaznUserManagerClass        = null;
        private static Method                   s_getThrAttrMethod            = null;
        private static Method                   s_putThrAttrMethod            = null;

        /**
         * Per-instance result of the lookup: null until the first isSupported call, then TRUE or
         * FALSE; disableSubjectCaching forces FALSE so later calls skip the cache.
         */
        private Boolean                         s_supported                   = null;

        /**
         * Constructor.
         */
        public JaznUserManager10g() {
            super();
        }

        /**
         * Sets the cached subject value
         *
         * @param subject The subject to cache
         */
        public void setCachedSubject(Subject subject) {
            // When unsupported or disabled this is a no-op, so the subject is silently not stored.
            if (isSupported()) {
                Object[] putThrAttrObjects = new Object[] {JAAS_SUBJECT, subject};
                try {
                    // The Class object is passed as the invocation target, which Method.invoke
                    // ignores for a static method; argument, access and target failures are all
                    // swallowed, so storing is best effort.
                    s_putThrAttrMethod.invoke(s_jaznUserManagerClass, putThrAttrObjects);
                }catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {}
            }
        }

        /**
         * Retrieves the cached subject
         * @return Subject
         */
        public Subject getCachedSubject() {
            Subject subject = null;
            if (isSupported()) {
                try {
                    // Returns null when caching is unsupported or disabled, or when the reflective
                    // call fails, so a null result cannot tell an empty cache from a failure.
                    subject = (Subject)s_getThrAttrMethod.invoke(s_jaznUserManagerClass, s_getThrAttrObjects);
                }catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {}
            }
            return subject;
        }

        /**
         * Indicates JAZN subject caching capability
         * @return boolean indicating capability
         */
        public boolean isSupported() {
            // The lookup runs only on the first call per instance; if any of the three steps
            // throws, FALSE is kept even though earlier handles may already have been assigned.
            if (s_supported == null) {
                try {
                    s_jaznUserManagerClass = Class.forName(s_jaznUserManagerClassName);
                    s_getThrAttrMethod = s_jaznUserManagerClass.getMethod(s_getThrAttrMethodName, s_getThrAttrClasses);
                    s_putThrAttrMethod = s_jaznUserManagerClass.getMethod(s_putThrAttrMethodName, s_putThrAttrClasses);
                }catch (ClassNotFoundException e) {
                    s_supported = Boolean.FALSE;
                }catch (SecurityException e) {
                    s_supported = Boolean.FALSE;
                }catch (NoSuchMethodException e) {
                    s_supported = Boolean.FALSE;
                }
                // Still null here means none of the catch blocks ran, so the class and both
                // methods were found.
                if(s_supported == null) {
                    s_supported = Boolean.TRUE;
                }
            }
            return s_supported.booleanValue();
        }

        /**
         * This method will set the internal supported value to false,
         * which disables subject caching for this object.
         */
        public synchronized void disableSubjectCaching() {
            // Disable support for the next invocation of this object.
            s_supported = Boolean.FALSE;
        }
    }

    /**
     * No-op implementation for 11g.
     */
    public static class JaznUserManager11g implements JAZNUserManagerFeature {

        public JaznUserManager11g() {
            super();
        }

        /**
         * Sets the cached subject value
         *
         * @param subject The subject to cache
         */
        public void setCachedSubject(Subject subject) {
        }

        /**
         * Retrieves the cached subject
         * @return Subject
         */
        public Subject getCachedSubject() {
            // Always null, so nothing is ever served from this cache even though isSupported
            // reports true.
            return null;
        }

        /**
         * Indicates JAZN subject caching capability
         * @return boolean indicating capability
         */
        public boolean isSupported() {
                  // Reports support unconditionally, so the static initializer selects this no-op
                  // whenever the 10g lookup fails.
                  return true;
        }

        /**
         * Nothing to disable; isSupported keeps returning true afterwards.
         */
        public void disableSubjectCaching() {

        }
    }

    //
    // JAZNUserManager features

    /**
     * Interface to access(version independent) JAZNUserManager
     */
    public interface JAZNUserManagerFeature {

        void setCachedSubject(Subject subject);

        Subject getCachedSubject();

        boolean isSupported();

        /**
         * For the 10g implementation this makes isSupported return false, turning getCachedSubject
         * into null and setCachedSubject into a no-op.
         */
        void disableSubjectCaching();
    }

    /**
     * Selected JAZNUserManager feature, or null
     */
    private static JAZNUserManagerFeature s_jaznumfeature;

    /**
     * Retrieves the JAZNUserManager feature.
     *
     * @return the feature, or null if none is supported
     */
    public static JAZNUserManagerFeature getJAZNUserManager() {
        // Returns the same instance on every call, so disableSubjectCaching on it is seen by every
        // later caller of this getter.
        return s_jaznumfeature;
    }

    //
    // J2eeSecurityManager feature

     /**
     * Interface to access(version independent) J2EE Container SecurityManager
     */
    public static interface J2eeSecurityManager {
        boolean isSupported();
        Subject getSubject();
        /**
         * Sets up the container security context for the given subject and request;
         * implementations do nothing when unsupported.
         */
        void runAs(Subject subject, HttpServletRequest req);
     }

    /**
     * The J2EE container security manager
     */
    private static J2eeSecurityManager s_j2eesecuritymanager;

    /**
     * Retrieves J2eeSecurityManager
     *
     * @return oracle.ocs.csi.impl.util.Oc4jFeatureUtil.J2eeSecurityManager
     */
    public static J2eeSecurityManager getJ2eeSecurityManager () {
        // Always a WlsSecurityManager, even where the WebLogic classes are missing, because the
        // static initializer assigns it without a support check; callers must rely on isSupported
        // or on its null and no-op results.
        return s_j2eesecuritymanager;
    }

    /**
     * Implementation for the WebLogic security manager
     */
    public static class WlsSecurityManager implements J2eeSecurityManager {

        /** 
         *  WlsSecurityManager related.
         */
        private static final String        s_wlsSecurityClassName        = "weblogic.security.Security";
        /**
         * Reflective targets: getCurrentSubject with no parameters on the security class, and
         * runAs(Subject, HttpServletRequest) on the servlet authentication class.
         */
        private static final String        s_getSubjectMethodName        = "getCurrentSubject";
        private static final String        s_wlsServletSecurityClassName = "weblogic.servlet.security.ServletAuthentication";
        private static final String        s_runAsMethodName             = "runAs";
        private static final Class []      s_runAsClasses                = new Class[] {Subject.class, HttpServletRequest.class};
        private static       Class         s_wlsSecurityClass            = null;
        private static       Class         s_wlsServletSecurityClass     = null;
        private static       Method        s_getSubjectMethod            = null;
        private static       Method        s_runAsMethod                 = null;

        /**
         * Per-instance cache of the lookup outcome, null until isSupported first runs.
         */
        private Boolean s_supported = null;


        /**
         * Constructor.
         */
        public WlsSecurityManager() {
            super();
        }

        /** 
         *  Indicates WLS SecurityManager feature
         * @return boolean indicating capability
         */
        public boolean isSupported() {
            // All four lookups must succeed; they run in order, so a missing security class leaves
            // the servlet class and runAs handle unresolved and the result FALSE.
            if (s_supported == null) {
                try {
                    s_wlsSecurityClass = Class.forName(s_wlsSecurityClassName);
                    // Passing no parameter types to getMethod selects the no-argument overload.
                    s_getSubjectMethod = s_wlsSecurityClass.getMethod(s_getSubjectMethodName);
                    s_wlsServletSecurityClass = Class.forName(s_wlsServletSecurityClassName);
                    s_runAsMethod = s_wlsServletSecurityClass.getMethod(s_runAsMethodName, s_runAsClasses);
                }catch (ClassNotFoundException e) {
                    s_supported = Boolean.FALSE;
                }catch (SecurityException e) {
                    s_supported = Boolean.FALSE;
                }catch (NoSuchMethodException e) {
                    s_supported = Boolean.FALSE;
                }
                if(s_supported == null) {
                    s_supported = Boolean.TRUE;
                }
            }
            return s_supported.booleanValue();
        }

        /** 
         *  Retrieves the subject from WLS Security
         * @return Subject or null
         */
        public Subject getSubject() {
            // Starts null so an unsupported runtime or a swallowed invocation failure both return
            // null.
            Subject s = null;
            if (isSupported()) {
                try {
                    s = (Subject)s_getSubjectMethod.invoke(s_wlsSecurityClass);
                    // A read-only subject is reported as null, so callers receive only a subject
                    // whose principal and credential sets can still be changed.
                    if (s.isReadOnly()) {
                        s = null;
                    }
                }catch (IllegalArgumentException e) {
                }catch (IllegalAccessException e) {
                }catch (InvocationTargetException e) {}
            }
            return s;
        }

        /** 
         *  Run As(or setup security context: subject and request)
         *  
         *  @param subject
         *  @param req
         */
        public void runAs(Subject subject, HttpServletRequest req) {
            // Does nothing when the WebLogic classes or the runAs method could not be resolved.
            if (isSupported()) {
                try {
                    Object [] m_runAsObjects = new Object[] {subject, req};
                    // Argument and access failures are swallowed. A failure thrown by the
                    // delegated runAs is passed on to the caller.
                    s_runAsMethod.invoke(s_wlsServletSecurityClass, m_runAsObjects);
                }catch (IllegalArgumentException e) {
                }catch (IllegalAccessException e) {
                }catch (InvocationTargetException e) {
                    // The cause is the exception thrown inside the delegated runAs; unchecked
                    // causes are rethrown unchanged.
                    Throwable t = e.getCause();
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException)t;
                    }
                    if (t instanceof Error) {
                        throw (Error)t;
                    }
                    // runAs declares no checked exceptions, so a checked cause such as an
                    // IOException is rethrown as a RuntimeException whose cause is that
                    // IOException.
                    throw new RuntimeException(t);
                }
            }
        }
    }


    //
    // Security.runAs feature

    /**
     * Interface to access(version independent) Security.runAs
     */
    public static interface SecurityRunAsFeature {
        boolean isSupported();
        Object runAs(Subject subject, PrivilegedExceptionAction pea) throws Exception;
    }

    /**
     * Implementation for OC4J 11g
     */
    public static class SecurityRunAsFeature11g implements SecurityRunAsFeature {

        /**
         *  oracle.oc4j.security.Security related.
         */
        private static final Class[]       s_runAsClasses                = new Class[] {Subject.class, PrivilegedExceptionAction.class};
        /**
         * Name of the class whose runAs(Subject, PrivilegedExceptionAction) method is resolved;
         * the handles below are shared by every instance.
         */
        private static final String        s_oc4jSecurityClassName       = "oracle.oc4j.security.Security";
        private static final String        s_runAsMethodName             = "runAs";
        private static       Class         s_oc4jSecurityClass           = null;
        private static       Method        s_runAsMethod                 = null;

        /**
         * Per-instance cache of the lookup outcome, null until isSupported first runs.
         */
        private Boolean s_supported = null;

        /**
         * Constructor.
         */
        public SecurityRunAsFeature11g() {
            super();
        }

        /**
         * Resolves the class and runAs method once per instance; any lookup failure caches FALSE.
         */
        public boolean isSupported() {
            if (s_supported == null) {
                try {
                    s_oc4jSecurityClass = Class.forName(s_oc4jSecurityClassName);
                    s_runAsMethod = s_oc4jSecurityClass.getMethod(s_runAsMethodName, s_runAsClasses);
                }catch (ClassNotFoundException e) {
                    s_supported = Boolean.FALSE;
                }catch (SecurityException e) {
                    s_supported = Boolean.FALSE;
                }catch (NoSuchMethodException e) {
                    s_supported = Boolean.FALSE;
                }
                if(s_supported == null) {
                    s_supported = Boolean.TRUE;
                }
            }
            return s_supported.booleanValue();
        }

        /**
         * Runs the action under the given subject through the container runAs and returns what
         * that call returns; returns null without running anything when unsupported, or when the
         * call is rejected for argument or access reasons.
         */
        public Object runAs(Subject subject, PrivilegedExceptionAction pea) throws Exception {
            Object retValue = null;
            if (isSupported()) {
                // Subject.getSubject returns null when no subject is bound to the current access
                // control context, in which case the restoring call below passes a null subject.
                final Subject restoreSubject = Subject.getSubject(AccessController.getContext());
                try {
                    Object [] m_runAsObjects = new Object[] {subject, pea};
                    // For a successful call this holds the value returned by the container runAs,
                    // which is expected to be the action's result.
                    retValue = s_runAsMethod.invoke(s_oc4jSecurityClass, m_runAsObjects);
                }catch (IllegalArgumentException e) {
                }catch (IllegalAccessException e) {
                }catch (InvocationTargetException e) {
                    // An Exception or Error cause is rethrown, unwrapped, so callers see what the
                    // action threw rather than the reflection wrapper.
                    Throwable t = e.getCause();
                    if (t instanceof Exception) {
                        // Pass the underlying Exception up the chain.
                        throw (Exception)t;
                    }
                    if (t instanceof Error) {
                        throw (Error)t;
                    }
                }finally{
                    // Restore the previous subject by running a no-op action as it
                    PrivilegedExceptionAction noop = new PrivilegedExceptionAction() {
                        // Returns null; the value is discarded, since the call exists only to
                        // re-establish restoreSubject.
                        public Object run() { return null; }
                    };

                    Object [] noopRunAsObjects = new Object[] { restoreSubject, noop };
                    // This restoring call runs whether the delegated call returned or threw; its
                    // own reflective exceptions are outside the catch blocks above, so they leave
                    // runAs through its throws clause.
                    s_runAsMethod.invoke(s_oc4jSecurityClass, noopRunAsObjects);
                }
            }
            return retValue;
        }
    }

    //
    // IdentityCallback feature

    /**
     * Interface to access(version independent) IdentityCallback
     */
    public static interface IdentityCallbackFeature {
        Callback newIdentityCallback();
        boolean isSupported();
        String getIdentity(Callback callback);
        boolean isIdentityAsserted(Callback callback);
        /**
         * Lets callers test a callback against the runtime class without naming that class at
         * compile time.
         */
        boolean isInstanceofIdentityCallback(Callback callback);
        void setAuthenticationType(Callback callback, String at);
        void setIdentityAsserted(Callback callback, boolean b);
        void setIdentity(Callback callback, String identify);
    }

    /**
     * Selected IdentityCallback feature: the 11g one if its class resolves, else the 10g one, else
     * null.
     */
    private static IdentityCallbackFeature s_icbfeature;

    public static IdentityCallbackFeature getIdenttityCallbackFeature() {
        return s_icbfeature;
    }

    /**
     * Base reflection based IdentityCallback implementation for 10g and 11g
     */
    private abstract static class BaseIdentityCallback implements IdentityCallbackFeature {

        private static String			s_icbGetIdentityMethodName          = "getIdentity";
        private static String			s_icbIsIdentityAssertedMethodName   = "isIdentityAsserted";
        private static String			s_icbSetAuthenticationTypeMethodName= "setAuthenticationType";
        private static String			s_icbSetIdentityAssertedMethodName  = "setIdentityAsserted";
        private static String			s_icbSetIdentityMethodName          = "setIdentity";

        /**
         * These handles are static in the base class, so both subclasses share them; whichever
         * subclass ran the loading in isSupported last decides which callback class they
         * reference.
         */
        private static Class		    s_icbClass			                = null;
        private static Constructor		s_icbClassConstructor               = null;
        private static Method			s_icbGetIdentityMethod              = null;
        private static Method			s_icbIsIdentityAssertedMethod       = null;
        private static Method			s_icbSetAuthenticationTypeMethod    = null;
        private static Method			s_icbSetIdentityAssertedMethod      = null;
        private static Method			s_icbSetIdentityMethod	            = null;

        /**
         * Per-instance cache of the lookup outcome, null until isSupported first runs.
         */
        private Boolean s_supported = null;

        public BaseIdentityCallback() {
            super();
        }

        /**
         * Creates a <code>IdentityCallback</code> instance.
         *
         * @return A new instance.
         */
        public Callback newIdentityCallback() {
            Callback icb = null;
            if (isSupported()) {
                try {
                    // Uses the public no-argument constructor; returns null when unsupported or
                    // when construction throws.
                    icb = (Callback)s_icbClassConstructor.newInstance();
                }catch (IllegalArgumentException e) {
                }catch (InstantiationException e) {
                }catch (IllegalAccessException e) {
                }catch (InvocationTargetException e) {}
            }
            return icb;
        }

        /**
         * Retrieves the identity from the specified callback.
         *
         * @param callback A <code>IdentityCallback</code> instance.
         * @return The identity as a <code>java.lang.String</code>.
         */
        public String getIdentity(Callback callback) {
            // Does not check isSupported; it relies on the handle loaded by an earlier
            // isSupported, which the static initializer has already called on the selected
            // feature. Returns null on a swallowed failure.
            String identity = null;
            try {
                identity = (String)s_icbGetIdentityMethod.invoke(callback);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}

            return identity;
        }

        /**
         * Retrieves the identity asserted state.
         *
         * @param callback A <code>IdentityCallback</code> instance.
         * @return The identity asserted state as a <code>boolean</code>.
         */
        public boolean isIdentityAsserted(Callback callback) {
            // Defaults to FALSE, so a failed invocation reads as not asserted.
            Boolean identityAsserted = Boolean.FALSE;
            try {
                identityAsserted = (Boolean)s_icbIsIdentityAssertedMethod.invoke(callback);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}

            return identityAsserted.booleanValue();
        }

        /** 
         * Set the Authentication Type
         *
         * @param callback The <code>IdentityCallback</code> instance to modify.
         *
         * @param at The new authentication type.
         */
        public void setAuthenticationType(Callback callback, String at) {
            try {
                // The string is passed as the single argument to setAuthenticationType(String);
                // failures are swallowed, leaving the callback unchanged.
                s_icbSetAuthenticationTypeMethod.invoke(callback, at);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}
        }

        /** 
         * Sets the identity asserted.
         *
         * @param callback The <code>IdentityCallback</code> instance to modify.
         * @param b The state of the identity asserted flag.
         */
        public void setIdentityAsserted(Callback callback, boolean b) {
            try {
                // The boolean is boxed to pass through Method.invoke and unboxed to match the
                // setIdentityAsserted(boolean) parameter.
                s_icbSetIdentityAssertedMethod.invoke(callback, b);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}
        }

        /**
         * Sets the identity.
         *
         * @param callback The <code>IdentityCallback</code> instance to modify.
         * @param identify The identity to set.
         */
        public void setIdentity(Callback callback, String identify) {
            try {
                // Failures are swallowed, so the identity may be left unset without the caller
                // knowing.
                s_icbSetIdentityMethod.invoke(callback, identify);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}
        }

        public boolean isInstanceofIdentityCallback(Callback callback) {
            // Class.isInstance returns false for a null callback.
            return s_icbClass.isInstance(callback);
        }

        public boolean isSupported() {
            // Resolves the class named by the subclass, its no-argument constructor and all five
            // methods; any missing piece caches FALSE for this instance.
            if (s_supported == null) {
                try {
                    // getIcbClassName is supplied by the subclass, so the same lookup code serves
                    // the 10g and 11g callback classes.
                    s_icbClass = Class.forName(getIcbClassName());            
                    s_icbClassConstructor = s_icbClass.getConstructor();
                    s_icbGetIdentityMethod = s_icbClass.getMethod(s_icbGetIdentityMethodName);  
                    s_icbIsIdentityAssertedMethod = s_icbClass.getMethod(s_icbIsIdentityAssertedMethodName);
                    s_icbSetAuthenticationTypeMethod = s_icbClass.getMethod(s_icbSetAuthenticationTypeMethodName, String.class);
                    s_icbSetIdentityAssertedMethod = s_icbClass.getMethod(s_icbSetIdentityAssertedMethodName, boolean.class); 
                    s_icbSetIdentityMethod = s_icbClass.getMethod(s_icbSetIdentityMethodName, String.class);

                }catch (ClassNotFoundException e) {
                    s_supported = Boolean.FALSE;
                }catch (SecurityException e) {
                    s_supported = Boolean.FALSE;
                }catch (NoSuchMethodException e) {
                    s_supported = Boolean.FALSE;
                }
                if (s_supported == null) {
                    s_supported = Boolean.TRUE;
                }
            }
            return s_supported.booleanValue();
        }

        /**
         * Return corresponding Identity CallBack Class name
         */
        protected abstract String getIcbClassName();

    }

    /**
     * Implementation for IdentityCallback feature in 10g
     */
    public static class IdentityCallback10g extends BaseIdentityCallback {

        /**
         * oracle.security.jazn.callback.IdentityCallback
         */
        private static final String		s_icbClassName			= "oracle.security.jazn.callback.IdentityCallback";

        /**
         * Constructor, to call super
         */
        public IdentityCallback10g() {
            super();
        }

        /**
         * Supplies the 10g class name used by the base class lookup.
         */
        protected String getIcbClassName() {
            return s_icbClassName;
        }
    }

    /**
     * Implementation for IdentityCallback feature in 11g
     */
    public static class IdentityCallback11g extends BaseIdentityCallback {

        /**
         * oracle.security.jps.callback.IdentityCallback
         */
        private static final String		s_icbClassName			= "oracle.security.jps.callback.IdentityCallback";

        /**
         * Constructor, to call super
         */
        public IdentityCallback11g() {
            super();
        }

        /**
         * Supplies the 11g class name used by the base class lookup.
         */
        protected String getIcbClassName() {
            return s_icbClassName;
        }
    }


    //
    // X509Callback feature

    /**
     * Interface to access(version independent) X509Callback
     */
    public static interface X509CallbackFeature {
        Callback newX509Callback();
        boolean isSupported();
        X509Certificate getX509Certificate(Callback callback);
        boolean isInstanceofX509Callback(Callback callback);
        /**
         * Name of the runtime callback class that the base class loads in isSupported.
         */
        String getX509cbClassName();
    }

    /**
     * Implementation for X509Callback feature
     */
    public abstract static class GenericX509Callback implements X509CallbackFeature {

        private static String           s_x509cbGetX509CertificateMethodName  = "getX509Certificate";

        /**
         * Static in the base class and shared by both subclasses, so the last subclass whose
         * isSupported ran the loading decides which class these reference.
         */
        private static Class            s_x509cbClass                         = null;
        private static Constructor      s_x509cbClassConstructor              = null;
        private static Method           s_x509cbGetX509CertificateMethod      = null;

        /**
         * Per-instance cache of the lookup outcome, null until isSupported first runs.
         */
        private Boolean s_supported = null;

        /**
         * Constructor.
         */
        public GenericX509Callback() {
            super();
        }

        /**
         * Retrieves the X509 Certificate from the specified callback.
         *
         * @param callback A <code>X509Callback</code> instance.
         * @return The X509Certificate.
         */
        public X509Certificate getX509Certificate(Callback callback) {
            X509Certificate x509cert = null;
            try {
                // Does not check isSupported; it relies on the handle loaded earlier, and returns
                // null when the invocation fails.
                x509cert = (X509Certificate)s_x509cbGetX509CertificateMethod.invoke(callback);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}

            return x509cert;
        }

        public boolean isSupported() {
            if (s_supported == null) {
                try {
                    // Resolves the subclass-named class, its no-argument constructor and
                    // getX509Certificate(); any missing piece caches FALSE for this instance.
                    s_x509cbClass = Class.forName(getX509cbClassName());
                    s_x509cbClassConstructor = s_x509cbClass.getConstructor();
                    s_x509cbGetX509CertificateMethod = s_x509cbClass.getMethod(s_x509cbGetX509CertificateMethodName);

                }catch (ClassNotFoundException e) {
                    s_supported = Boolean.FALSE;
                }catch (SecurityException e) {
                    s_supported = Boolean.FALSE;
                }catch (NoSuchMethodException e) {
                    s_supported = Boolean.FALSE;
                }
                if (s_supported == null) {
                    s_supported = Boolean.TRUE;
                }
            }
            return s_supported.booleanValue();
        }

        /**
         * Creates a <code>X509Callback</code> instance.
         *
         * @return A new instance.
         */
        public Callback newX509Callback() {
            Callback x509cb = null;
            if (isSupported()) {
                try {
                    // Returns null when unsupported or when construction throws.
                    x509cb = (Callback)s_x509cbClassConstructor.newInstance();
                }catch (IllegalArgumentException e) {
                }catch (InstantiationException e) {
                }catch (IllegalAccessException e) {
                }catch (InvocationTargetException e) {}
            }
            return x509cb;
        }

        public boolean isInstanceofX509Callback(Callback callback) {
            // False for a null callback or one of a different class than the one loaded.
            return s_x509cbClass.isInstance(callback);
        }

        public abstract String getX509cbClassName();
    }

    /**
     * Implementation for X509Callback in 11g
     */
    public static class X509Callback11g extends GenericX509Callback {

        /**
         * oracle.security.jps.callback.X509Callback
         */
        private static final String		s_x509cbClassName			= "oracle.security.jps.callback.X509Callback";

        /**
         * Constructor.
         */
        public X509Callback11g() {
            super();
        }

        /**
         * Supplies the 11g class name, tried first by the static initializer.
         */
        public String getX509cbClassName() {
            return s_x509cbClassName;
        }
    }

    /**
     * Implementation for X509Callback in OC4J 10g
     */
    public static class X509Callback10g extends GenericX509Callback {

        /**
         * oracle.security.jazn.callback.X509TokenCallback
         */
        private static final String     s_x509cbClassName			= "oracle.security.jazn.callback.X509TokenCallback";

        /**
         * Constructor.
         */
        public X509Callback10g() {
            super();
        }

        /**
         * Supplies the 10g class name, tried only when the 11g class fails to resolve.
         */
        public  String getX509cbClassName() {
            return s_x509cbClassName;
        }
    }

    /**
     *  Selected X509Callback feature, or null
     */
    private static X509CallbackFeature s_x509cbfeature;
    /**
     * Returns the callback feature chosen at class initialization, or null when neither class
     * resolved.
     */
    public  static X509CallbackFeature getX509CallbackFeature() {
        return s_x509cbfeature;
    }


    //
    // HttpRequestCallback feature

    /**
     * Interface to access HttpRequestCallback feature
     */
    public interface HttpRequestCallbackFeature {

        /**
         * Creates and returns an instance of <code>javax.security.auth.callback.Callback</code>
         *
         * @return The new <code>Callback</code> or null
         */
        Callback newHttpRequestCallback();

        /**
         * Indicates whether this feature is supported
         *
         * @return boolean value
         */
        boolean isSupported();

        /**
         * Sets the <code>HttpServletRequest</code> on the specified <code>callback</code> instance
         *
         * @param callback The callback on which to set the request
         * @param request The <code>HttpServletRequest</code> to set
         */
        void setHttpRequest(Callback callback, HttpServletRequest request);

        /**
         * Retrieves the <code>HttpServletRequest</code> instance from the
         * specified <code>callback</code> instance
         *
         * @param callback A <code>Callback</code> instance
         * @return The <code>HttpServletRequest</code> or null
         */
        HttpServletRequest getHttpRequest(Callback callback);
    }

    /**
     * Abstract class used as the base of all HttpRequestCallbackFeature
     * implementations. It relies upon subclasses returning the class
     * name of the target HttpRequestCallback implementation.
     */
    private static abstract class BaseHttpRequestCallbackFeature implements HttpRequestCallbackFeature {

        private static final String METHOD_NAME_GET_HTTP_REQUEST = "getHttpRequest";

        private static final String METHOD_NAME_SET_HTTP_REQUEST = "setHttpRequest";

        /**
         * Static handles shared by the 10g and 11g subclasses; the last initialize call overwrites
         * whatever earlier calls resolved.
         */
        private static Class<Callback> s_class = null;

        private static Constructor<Callback> s_xtor = null;

        private static Method s_getHttpRequest = null;

        private static Method s_setHttpRequest = null;

        /**
         * Per-instance outcome; null means initialize has not run for this instance yet.
         */
        private Boolean s_isSupported = null;

        /**
         * Constructor.
         */
        public BaseHttpRequestCallbackFeature() {
            super();
        }

        public Callback newHttpRequestCallback() {
            Callback callback = null;
            if (isSupported()) {
                try {
                    // The constructor is typed to Callback, so no cast is needed; any construction
                    // failure returns null.
                    callback = s_xtor.newInstance();
                }catch (IllegalArgumentException e) {
                }catch (InstantiationException e) {
                }catch (IllegalAccessException e) {
                }catch (InvocationTargetException e) {}
            }
            return callback;
        }

        public HttpServletRequest getHttpRequest(Callback callback) {
            HttpServletRequest request = null;
            try {
                // Relies on the handle resolved by an earlier isSupported; returns null when the
                // invocation fails.
                request = (HttpServletRequest)s_getHttpRequest.invoke(callback);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}
            return request;
        }

        public void setHttpRequest(Callback callback, HttpServletRequest request) {
            try {
                // Failures are swallowed, leaving the callback without a request.
                s_setHttpRequest.invoke(callback, request);
            }catch (IllegalArgumentException e) {
            }catch (IllegalAccessException e) {
            }catch (InvocationTargetException e) {}
        }

        /**
         * True once initialize has run on this instance, whether the lookup succeeded or failed.
         */
        public boolean isInitialized() {
            return (s_isSupported != null);
        }

        /**
         * Unlike the other features, TRUE is set inside the try only after all four lookups
         * succeed; calling this again repeats the lookups and overwrites the shared handles.
         */
        public void initialize() {
            try {
                // Unchecked cast: the loaded class is only assumed to implement Callback, and is
                // not verified here.
                s_class = (Class<Callback>)Class.forName(getClassName());
                s_xtor = s_class.getConstructor();
                s_getHttpRequest = s_class.getMethod(METHOD_NAME_GET_HTTP_REQUEST);
                s_setHttpRequest = s_class.getMethod(METHOD_NAME_SET_HTTP_REQUEST, HttpServletRequest.class);
                s_isSupported = Boolean.TRUE;
            }catch (ClassNotFoundException e) {
                s_isSupported = Boolean.FALSE;
            }catch (SecurityException e) {
                s_isSupported = Boolean.FALSE;
            }catch (NoSuchMethodException e) {
                s_isSupported = Boolean.FALSE;
            }
        }

        /**
         * Initializes lazily on first use, so the cached Boolean is non-null when read.
         */
        public boolean isSupported() {
            if (!isInitialized()) {
                initialize();
            }
            return s_isSupported.booleanValue();
        }

        /**
         * Subclasses return the fully qualified name of the callback class to load.
         */
        protected abstract String getClassName();
    }

    /**
     * HttpRequestCallbackFeature implementation targeting 10g runtimes.
     */
    public static class HttpRequestCallbackFeature10g extends BaseHttpRequestCallbackFeature {

        private static final String CLASS_NAME = "oracle.security.jazn.callback.HttpRequestCallback";

        public HttpRequestCallbackFeature10g() {
            super();
        }

        protected String getClassName() {
            return CLASS_NAME;
        }
    }

    public static class HttpRequestCallbackFeature11g extends BaseHttpRequestCallbackFeature {

        /**
         * The 11g callback class, tried before the 10g one in the static initializer.
         */
        private static final String CLASS_NAME = "oracle.security.jps.callback.HttpRequestCallback";

        public HttpRequestCallbackFeature11g() {
            super();
        }

        protected String getClassName() {
            return CLASS_NAME;
        }
    }

    private static HttpRequestCallbackFeature s_httpreqcbfeature;

    /**
     * Returns the feature chosen at class initialization, or null when neither callback class
     * resolved.
     */
    public  static HttpRequestCallbackFeature getHttpRequestCallbackFeature() {
        return s_httpreqcbfeature;
    }

    /**
     * Selects, for each feature, the first implementation supported by the
     * current runtime, or null if none is supported.
     */
    static {
        // JAZNUserManager
        JAZNUserManagerFeature feature = new JaznUserManager10g();
        // For the subject cache the 10g candidate is tried first; the 11g fallback always reports
        // support.
        if (feature.isSupported()) {
            s_jaznumfeature = feature;
        }else{
            feature = new JaznUserManager11g();
            if (feature.isSupported()) {
                s_jaznumfeature = feature;
            }else{
                s_jaznumfeature = null;
            }
        }
        // WlsSecurityManager
        s_j2eesecuritymanager = new WlsSecurityManager();

        // IdentityCallback
        IdentityCallbackFeature icbfeature = new IdentityCallback11g();
        // For callbacks the 11g candidate is tried first, and the 10g one loads only if the 11g
        // lookup failed, which also re-points the shared handles at the 10g class.
        if (icbfeature.isSupported()) {
            s_icbfeature = icbfeature;
        }else{
            icbfeature = new IdentityCallback10g();
            if (icbfeature.isSupported()) {
                s_icbfeature = icbfeature;
            }else{
                s_icbfeature = null;
            }
        }

        // X509Callback
        X509CallbackFeature x509cbfeature = new X509Callback11g();
        // Same 11g-then-10g order as the identity callback; a lookup that fails partway through
        // may leave some of the shared handles pointing at the 11g class until the 10g lookup
        // overwrites them.
        if ( x509cbfeature.isSupported()) {
            s_x509cbfeature = x509cbfeature;
        }else{
            x509cbfeature = new X509Callback10g();
            if ( x509cbfeature.isSupported()) {
                s_x509cbfeature = x509cbfeature;
            }else{
                s_x509cbfeature = null;
            }
        }

        // Security.runAs
        SecurityRunAsFeature runasfeature = new SecurityRunAsFeature11g();
        // Only an 11g implementation exists, so the feature is null when the 11g class or its
        // runAs method is absent.
        if (runasfeature.isSupported()) {
            s_runasfeature = runasfeature;
        }else{
            s_runasfeature = null;
        }

        // HttpRequestCallback
        HttpRequestCallbackFeature httpreqcbfeature = new HttpRequestCallbackFeature11g();
        // Same 11g-then-10g order as the other callback features; isSupported triggers initialize
        // on each candidate.
        if ( httpreqcbfeature.isSupported() ) {
            s_httpreqcbfeature = httpreqcbfeature;
        }else{
            httpreqcbfeature = new HttpRequestCallbackFeature10g();
            if ( httpreqcbfeature.isSupported() ) {
                s_httpreqcbfeature = httpreqcbfeature;
            }else{
                s_httpreqcbfeature = null;
            }
        }
    }

    /**
     *  Selected Security.runAs feature, or null
     */
    private static SecurityRunAsFeature s_runasfeature;

    /**
     * Returns the run-as feature chosen at class initialization, or null when the runtime lacks
     * the class or its runAs(Subject, PrivilegedExceptionAction) method.
     */
    public static SecurityRunAsFeature getSecurityRunAsFeature() {
        return s_runasfeature;
    }
}
