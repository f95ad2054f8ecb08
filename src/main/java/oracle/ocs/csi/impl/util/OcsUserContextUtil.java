package oracle.ocs.csi.impl.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.csi.CsiException;
import oracle.csi.OrganizationUserHandle;
import oracle.csi.PrincipalHandle;
import oracle.csi.UserContextException;
import oracle.csi.controls.Control;
import oracle.csi.controls.ControlLocator;
import oracle.ocs.csi.impl.DiagnosabilityPrincipal;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.PrincipalWrapperFactory;
import oracle.ocs.csi.impl.PrincipalWrapperFactory.PrincipalWrapper;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.controls.OcsUserContextException;
import oracle.ocs.cspi.controls.UserContextUtilFactory;
import oracle.ocs.service.util.BeeEnv;

// -----------------------------------------------------------------------------
/**
 * User Context utilities.
 */
public class OcsUserContextUtil {

  /**
   * Attach the specified OcsJaasPrincipal to the current user context.
   * 
   * @param ocsJaasPrinc
   *          [I] OcsJaasPrincipal to attach
   * @throws UserContextException
   *           when there is no current Subject.
   */
  public static final void attach(OcsJaasPrincipal ocsJaasPrinc)
      throws UserContextException
  {
    // Replaces whatever OcsJaasPrincipal the current Subject holds. Passing null only detaches the
    // existing one. A UserContextException comes only when ocsJaasPrinc is non-null and there is
    // no current Subject.
    String sourceMethod = "attach";

    s_logger.entering(s_className, sourceMethod);

    setOcsJaasPrincipal(ocsJaasPrinc);

    s_logger.exiting(s_className, sourceMethod);
  }

  /**
   * Detach the current OcsJaasPrincipal from the current user context.
   * 
   * @return the detached OcsJaasPrincipal, or null if there is none
   * @throws UserContextException
   *           declared for callers of the user context API
   */
  public static final OcsJaasPrincipal detach()
      throws UserContextException
  {
    String sourceMethod = "detach";

    s_logger.entering(s_className, sourceMethod);

    // Unlike detach(Subject), this also clears the cached Subject afterwards, even when no
    // OcsJaasPrincipal was found.
    OcsJaasPrincipal ocsJaasPrinc = getOcsJaasPrincipal(true);

    s_logger.exiting(s_className, sourceMethod);

    return ocsJaasPrinc;
  }

  /**
   * Copy the current OcsJaasPrincipal form the current user context.
   * 
   * @return A clone of the OcsJaasPrincipal, or null if there is none
   * @throws UserContextException
   *           declared for callers of the user context API
   */
  public static final OcsJaasPrincipal copy()
      throws UserContextException
  {
    String sourceMethod = "copy";

    s_logger.entering(s_className, sourceMethod);

    // Returns a clone, so the Subject keeps its own instance unchanged.
    OcsJaasPrincipal ocsJaasPrinc = getOcsJaasPrincipal(false);

    s_logger.exiting(s_className, sourceMethod);

    return ocsJaasPrinc;
  }

  /**
   * Attach the specified OcsJaasPrincipal to the passed Subject.
   * 
   * @param subjt
   *          [I] Subject to attach the OcsJaasPrincipal to
   * @param ocsJaasPrinc
   *          [I] OcsJaasPrincipal to attach
   */
  public static final void attach(Subject subjt, OcsJaasPrincipal ocsJaasPrinc)
  {
    String sourceMethod = "attach";

    s_logger.entering(s_className, sourceMethod);

    try
    {
      // exThr is false, so a null Subject makes this a no-op instead of throwing.
      setOcsJaasPrincipal(subjt, ocsJaasPrinc, false);
    } catch (UserContextException e)
    {
      // Safe to ignore Exception, since the 3rd parameter ensures it will never
      // be thrown
    }

    s_logger.exiting(s_className, sourceMethod);
  }

  /**
   * Detach the OcsJaasPrincipal from the passed Subject.
   * 
   * @param subjt
   *          [I] Subject to detach the OcsJaasPrincipal from
   * @return the detached OcsJaasPrincipal
   */
  public static final OcsJaasPrincipal detach(Subject subjt)
  {
    String sourceMethod = "detach";

    s_logger.entering(s_className, sourceMethod);

    // The cached Subject is left as it is. On a modifiable Subject the DiagnosabilityPrincipal
    // stays behind in a placeholder OcsJaasPrincipal.
    OcsJaasPrincipal ocsJaasPrinc = getOcsJaasPrincipal(subjt, true);

    s_logger.exiting(s_className, sourceMethod);

    return ocsJaasPrinc;
  }

  /**
   * Copy the OcsJaasPrincipal from the passed Subject.
   * 
   * @param subjt
   *          [I] Subject to copy the OcsJaasPrincipal from
   * @return A clone of the OcsJaasPrincipal
   */
  public static final OcsJaasPrincipal copy(Subject subjt)
  {
    String sourceMethod = "copy";

    s_logger.entering(s_className, sourceMethod);

    OcsJaasPrincipal ocsJaasPrinc = getOcsJaasPrincipal(subjt, false);

    s_logger.exiting(s_className, sourceMethod);

    return ocsJaasPrinc;
  }

  /**
   * Accessor for the OcsJaasPrincipal. Defaults the wrapDP argument to true.
   * For more information on this argument, see OcsUserContextUtil.getOcsJaasPrincipal(Subject, boolean, boolean).
   * @param detach If set to true, the OcsJaasPrincipal will be detached. Otherwise, it will simply be copied.
   * @return The internal OcsJaasPrincipal instance or a copy
   */
  private static OcsJaasPrincipal getOcsJaasPrincipal(boolean detach)
  {
    String sourceMethod = "getOcsJaasPrincipal";

    s_logger.entering(s_className, sourceMethod);

    if (s_logger.isLoggable(Level.FINE))
      s_logger.fine("detach="+detach);

    // getSubject may cache the AccessController Subject as a side effect, before a detach clears
    // the cache again.
    Subject subjt = getSubject();
    OcsJaasPrincipal ocsJaasPrinc = getOcsJaasPrincipal(subjt, detach);

    // After a detach the cached Subject is cleared as well
    if (detach)
      Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(null);

    s_logger.exiting(s_className, sourceMethod);

    return ocsJaasPrinc;
  }
  
  /**
   * Accessor for the OcsJaasPrincipal. Defaults the wrapDP argument to true. 
   * For more information on this argument, see OcsUserContextUtil.getOcsJaasPrincipal(Subject, boolean, boolean).
   * @param subjt The Subject to look in
   * @param detach If set to true, the OcsJaasPrincipal will be detached. Otherwise, it will simply be copied.
   * @return The internal OcsJaasPrincipal instance or a copy
   */
  private static OcsJaasPrincipal getOcsJaasPrincipal(Subject subjt, boolean detach)
  {
    // Only setOcsJaasPrincipal passes false. It adds the new principal right away with its own
    // clone of the DiagnosabilityPrincipal, and a placeholder kept here would sit next to it as a
    // second OcsJaasPrincipal.
    return getOcsJaasPrincipal(subjt, detach, true);
  }
  
  /**
   * Accessor for the OcsJaasPrincipal. 
   * @param subjt The Subject to look in
   * @param detach If set to true, the OcsJaasPrincipal will be detached. Otherwise, it will simply be copied.
   * @param wrapDP Whether, when detaching from a modifiable Subject, the DiagnosabilityPrincipal
   * of the detached OcsJaasPrincipal is kept in the Subject, wrapped in a new OcsJaasPrincipal.
   * @return The internal OcsJaasPrincipal instance or a copy
   */
  private static OcsJaasPrincipal getOcsJaasPrincipal(Subject subjt, boolean detach, boolean wrapDP)
  {
    String sourceMethod = "getOcsJaasPrincipal";

    s_logger.entering(s_className, sourceMethod);

    if (s_logger.isLoggable(Level.FINE))
      s_logger.fine("detach="+detach);

    OcsJaasPrincipal ocsJaasPrincipal = null;

    //
    // The Subject passed in *may* be null (if there is no established user
    // context). Don't assume it's not.
    //
    if (s_logger.isLoggable(Level.FINE))
      s_logger.log(Level.FINE, "Checking for non-null Subject");
    // A null Subject is not an error here; the calling method decides whether to throw.
    if (subjt == null)
    {
      if (s_logger.isLoggable(Level.FINE))
      {
        s_logger.log(Level.FINE,
            "Subject is Null. Ignoring and returning null OcsJaasPrincipal");
      }
      return null;
    }

    // we'll get the OcsJaasPrincipals (OJP) here just in case this is an odd
    // Subject with multiple OJPs among its members.

    Set<PrincipalWrapper> wOcsJPs = getWrappedOcsJaasPrincipals(subjt);
    // We have to assume this is only called from this class by the above-guaranteed
    // code. As such, this should generally *never* happen. Hopefully..
    assert wOcsJPs.size() <= 1 : "Assertion Error. Subject contains more than one OcsJaasPrincipal. Subject = ["
        + subjt + "]"; // TODO:Exception

    //if this is not an OcsJaasPrincipal or we got none, then there's no need doing any more work.
    if (wOcsJPs.size() == 0)
      return null;

    // With assertions disabled and several wrappers present, HashSet iteration order decides which
    // one is used.
    PrincipalWrapper princ = wOcsJPs.iterator().next();

    //
    // Grab the OcsJaasPrincipal from the Subject.
    //

    if (s_logger.isLoggable(Level.FINE))
      s_logger.log(Level.FINE,
          "non-null Subject check successful. Obtaining set of Principals.");
    // This set is backed by the Subject, so the remove and add below change the Subject itself.
    Set<Principal> principals = subjt.getPrincipals();

    if (s_logger.isLoggable(Level.FINE))
      s_logger.log(Level.FINE, "Iterating through Principal set");
    // Holding the set's lock keeps the remove and the placeholder add together for other code that
    // locks the same set.
    synchronized (principals)
      {

    ////
    /////
    //// First obtain the OcsJaasPrincipal from the Subject
    /////
    ////
      if (detach)
      {
        if (s_logger.isLoggable(Level.FINE))
        {
          s_logger.log(Level.FINE,
              "Detaching and returning detached OcsJaasPrincipal");
        }
        // On a modifiable Subject the caller receives the instance that was in the Subject, not a
        // clone, and owns it from here on.
        ocsJaasPrincipal = (OcsJaasPrincipal)princ.getWrappedPrincipal();
        //if we're able, remove the OcsJaasPrincipal from the Subject.
        if (!subjt.isReadOnly())
        {
          if (s_logger.isLoggable(Level.FINE))
          {
            s_logger.log(Level.FINE,
                "Removing OcsJaasPrincipal from Subject");
          }
          // The set holds the wrapper, not the OcsJaasPrincipal, so the wrapper is what has to be
          // removed.
          principals.remove(princ);
          
          // The placeholder is built from the DiagnosabilityPrincipal's name and a clone of it, so
          // diagnosability context stays in the Subject after the detach. Later copy or detach
          // calls will find that placeholder.
          DiagnosabilityPrincipal currentDP = ocsJaasPrincipal.getDiagnosabilityContext();
          if ( currentDP != null && wrapDP ) //don't add it if it's null
            principals.add(PrincipalWrapperFactory.wrapPrincipal(new OcsJaasPrincipal(currentDP.getName(),currentDP.clone())));
        } else
        {
          //the subject is read-only, so we cannot yank the OCSJP from it.
          //instead, we'll clone the one from the Subject and then null out its fields. 
          if (s_logger.isLoggable(Level.FINE))
          {
            s_logger.log(Level.FINE,
                "Subject is Read-Only. Voiding the OcsJaasPrincipal in the Subject");
          }
          // A read-only Subject cannot lose the wrapper, so the caller gets a clone and the
          // instance inside is blanked in place. Its DiagnosabilityPrincipal is left untouched,
          // and its sets are emptied rather than nulled.
          ocsJaasPrincipal = ((OcsJaasPrincipal)princ.getWrappedPrincipal()).clone();
          //null out this OcsJaasPrincipal already existing inside the Subject
          ((OcsJaasPrincipal)princ.getWrappedPrincipal()).setName(null);
          ((OcsJaasPrincipal)princ.getWrappedPrincipal()).setActivePrincipal(null);
          ((OcsJaasPrincipal)princ.getWrappedPrincipal()).setAuthenticatedPrincipal(null);
          ((OcsJaasPrincipal)princ.getWrappedPrincipal()).setEnabledPrincipals(new HashSet<>());
          ((OcsJaasPrincipal)princ.getWrappedPrincipal()).setEnabledRoles(new HashSet<>());
          ((OcsJaasPrincipal)princ.getWrappedPrincipal()).setLogonRecord(null);
          
          //should we null the DiagnosabilityPrincipal here?  This one's a value call..
        }
      } else
      {

        if (s_logger.isLoggable(Level.FINE))
          s_logger.log(Level.FINE, "Returning Clone of OcsJaasPrincipal");
        // The copy path never touches the Subject.
        ocsJaasPrincipal = ((OcsJaasPrincipal)princ.getWrappedPrincipal()).clone();
      }

      
      }

    s_logger.exiting(s_className, sourceMethod);

    return ocsJaasPrincipal;

  }

  /**
   * Sets up the user context, using the specified Organization user handle.
   * If a user context currently exists, it will be replaced.
   * 
   * @param oUserHandle
   *          [I] Organization user handle
   * @throws CsiException
   *           when the user context cannot be established
   * @deprecated use UserContextUtilFactory.getInstance().setupUserContext
   */
  @Deprecated
  public static void setupUserContext(OrganizationUserHandle oUserHandle)
      throws CsiException
  {
    String sourceMethod = "setupUserContext";

    s_logger.entering(s_className, sourceMethod);

    // Only delegates; the behaviour is defined by the UserContextUtilFactory instance.
    UserContextUtilFactory.getInstance().setupUserContext(oUserHandle);

    s_logger.exiting(s_className, sourceMethod);
  }

  /**
   * Sets up the user context, using the specified principal.
   * If a user context currently exists, it will be replaced.
   * 
   * @param pHandle
   *          [I] Principal handle
   * @throws CsiException
   *           when the user context cannot be established
   * @deprecated use UserContextUtilFactory.getInstance().setupUserContext
   */
  @Deprecated
  public static void setupUserContext(PrincipalHandle pHandle)
      throws CsiException
  {
    String sourceMethod = "setupUserContext";

    s_logger.entering(s_className, sourceMethod);

    UserContextUtilFactory.getInstance().setupUserContext(pHandle);

    s_logger.exiting(s_className, sourceMethod);
  }

  /**
   * Set the specified OcsJaasPrincipal to the current Subject. This defaults
   * the exThr argument to true.
   * 
   * @param ocsJaasPrinc
   *          [I] OcsJaasPrincipal to set
   * @return The current OcsJaasPrincipal, if any
   * @throws UserContextException
   */
  private static OcsJaasPrincipal setOcsJaasPrincipal(
      OcsJaasPrincipal ocsJaasPrinc)
      throws UserContextException
  {
    String sourceMethod = "setOcsJaasPrincipal";

    s_logger.entering(s_className, sourceMethod);

    // getSubject may return null, which ends in an exception only when ocsJaasPrinc is non-null.
    Subject sub = getSubject();
    return setOcsJaasPrincipal(sub, ocsJaasPrinc);
  }

  /**
   * Set the specified OcsJaasPrincipal to the passed Subject. This defaults the
   * exThr argument to true.
   * 
   * @param subj
   *          [I] Subject to set the OcsJaasPrincipal to
   * @param ocsJaasPrinc
   *          [I] OcsJaasPrincipal to set
   * @return The current OcsJaasPrincipal, if any
   * @throws UserContextException
   */
  private static OcsJaasPrincipal setOcsJaasPrincipal(Subject subj,
      OcsJaasPrincipal ocsJaasPrinc)
      throws UserContextException
  {
    return setOcsJaasPrincipal(subj, ocsJaasPrinc, true);
  }

  /**
   * Set the specified OcsJaasPrincipal to the passed Subject.
   * 
   * @param subj
   *          [I] Subject to set the OcsJaasPrincipal to
   * @param ocsJaasPrinc
   *          [I] OcsJaasPrincipal to set
   * @param exThr
   *          [I] A boolean to specify whether or not to actually Throw a
   *          possibly-thrown OcsUserContextException. By default, all of the
   *          methods in this class which use this method for setting the
   *          OcsJaasPrincipal will have this set to true, with the exception of
   *          attach(Subject, OcsJaasPrincipal). So attach() will ignore the
   *          potentially-thrown Exception, yet, if we later decide an Exception
   *          should be thrown there, we can *easily* do so.
   * @return The current OcsJaasPrincipal, if any
   * @throws UserContextException
   */
  private static OcsJaasPrincipal setOcsJaasPrincipal(Subject subj,
      OcsJaasPrincipal ocsJaasPrinc, boolean exThr)
      throws UserContextException
  {
    String sourceMethod = "setOcsJaasPrincipal";

    s_logger.entering(s_className, sourceMethod);

    // Detach the current OcsJaasPrincipal. If it is null or the passed Subject is
    // read-only,
    // (and the passed OcsJaasPrincipal isn't null), then this relatively
    // substantial work
    // is wasted.
    OcsJaasPrincipal origOcsPcl = getOcsJaasPrincipal(subj, true, false);

    // If the passed OcsJaasPrincipal is null, then we have no work to do
    if (ocsJaasPrinc != null)
    {
      // Throw an Exception, if allowed, and the passed Subject is null
      if (exThr && subj == null)
      {
        // Nothing has changed yet: with a null Subject the detach above had nothing to remove.
        OcsUserContextException e = new OcsUserContextException(
            ErrorCodes.OCSU_00822, "Null Subject", null, null);
        s_logger.throwing(s_className, sourceMethod, e);
        throw e;
      }

      // Reached only with exThr false. Nothing is attached and null is returned.
      if (subj == null)
      {
        // no Subject to attach to
      }
      // if the passed Subject is readonly, we have more work to do
      else if (!subj.isReadOnly())
      {
        // The old wrapper was already removed by the detach with wrapDP false, so after the add
        // the Subject holds exactly this one OcsJaasPrincipal.
        Set<Principal> pcpls = subj.getPrincipals();
        synchronized (pcpls)
          {
            DiagnosabilityPrincipal currentDP = null;
            //if there is an existing OCSJaasPrincipal and we have a DP from it,
            //use a clone in the OCSJP we're going to set.
            if ( origOcsPcl != null )
            {
              // A DiagnosabilityPrincipal from the replaced principal overrides any that the
              // passed one carries. When the old principal had none, the passed one keeps its own.
              currentDP = origOcsPcl.getDiagnosabilityContext();
              if ( currentDP != null )
                ocsJaasPrinc.setDiagnosabilityContext(currentDP.clone());
            }
            //Subject accepts the wrapped OCSJP
            pcpls.add(PrincipalWrapperFactory.wrapPrincipal(ocsJaasPrinc));
          }
      }
      else
      {
        // The detach returned a clone; the new values go into the principal the Subject holds.
        OcsJaasPrincipal inSubject = getOcsJaasPrincipal(subj);
        if (inSubject == null)
        {
          s_logger.log(Level.WARNING,
              "Subject is Read-Only and holds no OcsJaasPrincipal. Nothing attached");
        } else
        {
          inSubject.setName(ocsJaasPrinc.getName());
          inSubject.setActivePrincipal(ocsJaasPrinc.getActivePrincipal());
          inSubject.setAuthenticatedPrincipal(ocsJaasPrinc.getAuthenticatedPrincipal());
          inSubject.setEnabledPrincipals(ocsJaasPrinc.getEnabledPrincipals());
          inSubject.setEnabledRoles(ocsJaasPrinc.getEnabledRoles());
          inSubject.setLogonRecord(ocsJaasPrinc.getLogonRecord());
        }
      }
    }

    s_logger.exiting(s_className, sourceMethod);

    return origOcsPcl;
  }

  /**
   * Use Subject.doAsPrivileged to call the {@code PriviledgedAction},
   * using the supplied Subject as the calling context. A non-null Subject
   * is always used, and that Subject will be set as the
   * cached Subject during the same timeframe that the
   * {@code PrivilegedAction} is run. If a SecurityRunAsFeature is available,
   * the action is run through it instead of Subject.doAsPrivileged.
   * 
   * 
   * @param subjt
   *          Subject to be used as the calling context. If null is passed, then
   *          an empty Subject (subjt=new Subject()) will be used instead.
   * @param prvlgdAction
   *          PrivilegedAction to run as the provided Subject
   * @return The return object from the prvlgedAction is returned from this method,
   *         or null if the action failed.
   */
  public static Object performPrivilegedActionDoAs(Subject subjt,
      PrivilegedAction prvlgdAction)
  {
    Object retObject = null;

    String sourceMethod = "performPrivilegedActionDoAs";

    s_logger.entering(s_className, sourceMethod);

    // We will *only* use Subject.doAsPrivileged(Subject, PriviledgedAction,
    // null)
    // We never need the extra AccessControlContext argument

    if (prvlgdAction != null)
    {
      // If the Subject is null, then use a new Subject
      if (subjt == null)
      {
        s_logger
            .log(Level.FINE,
                "Null Subject passed. Using an empty Subject to call Subject.doAsPrivileged");
        // The empty Subject has no principals, so the action runs without an identity. It also
        // becomes the cached Subject while the action runs.
        subjt = new Subject();
      }

      // We need to save the original Subject (which might be non-null) so
      // that we can revert the cached Subject to it, even when the
      // prvlgdAction
      // fails (because then a Throwable will be caught)
      Subject orgSubjt = Oc4jFeatureUtil.getJAZNUserManager()
          .getCachedSubject();

      // This is the MT:JPS way of doing things - it always needs to happen, so
      // it's
      // outside the try/catch block
      Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(subjt);

      //this is not MT:JPS, but it's still JAAS. Since we need this in Oc4jSecurity and WLS,
      //we'll store it in this variable now.
      Oc4jFeatureUtil.SecurityRunAsFeature sraf = Oc4jFeatureUtil.getSecurityRunAsFeature();
      
      try
      {
        if ( sraf != null)
        {
          PrivilegedAction pa = prvlgdAction;
          // runAs takes a PrivilegedExceptionAction, so the PrivilegedAction is adapted here. Any
          // checked exception from runAs lands in the catch below.
          PrivilegedExceptionAction pea = new PrivilegedExceptionAction() {
            public Object run() throws Exception {return pa.run();}
          };
          retObject = sraf.runAs(subjt, pea);
        }  
        else
          retObject = Subject.doAsPrivileged(subjt, prvlgdAction, null);
      } catch (Throwable exp)
      {
        /*
         * We may be calling severe here for a number of cases where a
         * RuntimeException is thrown and we don't want such behavior. If we get
         * samples of when that might happen, we can code around it and warn
         * about it instead.
         */

        //revert cached subject if a Throwable is caught.
        Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(orgSubjt);
        // Every Throwable, Errors included, is logged and swallowed. The caller then gets null,
        // the same result as an action that returns null.
        s_logger
            .log(
                Level.SEVERE,
                "Unexpected problem encountered "
                    + "while performing Subject.doAsPrivileged call in performPrivilegedActionDoAs()",
                exp);

      } finally
      {
        // This is the MT:JPS way of doing things - for this to properly
        // work, we should guarantee that this part of the method is executed.
        Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(orgSubjt);
      }
    } else
    {
      // With a null action the cached Subject is not touched and null is returned.
      s_logger.log(Level.WARNING,
          "Null PrivilegedAction passed. Doing nothing!");
    }

    s_logger.exiting(s_className, sourceMethod);

    return retObject;
  }

  /**
   * Use Subject.doAsPrivileged to call the {@code PriviledgedExceptionAction},
   * using the supplied Subject as the calling context.  A non-null Subject
   * is always used, and that Subject will be set as the
   * cached Subject during the same timeframe that the
   * {@code PrivilegedExceptionAction} is run. If a SecurityRunAsFeature is available,
   * the action is run through it instead of Subject.doAsPrivileged.
   * 
   * 
   * @param subjt
   *          Subject to be used as the calling context. If null is passed, then
   *          an empty Subject (subjt=new Subject()) will be used instead.
   * @param prvlgdAction
   *          PrivilegedExceptionAction to run as the provided Subject
   * @return The return object from the prvlgedAction is returned from this method.
   * @throws Exception if running the prvlgdAction fails. Exceptions are not caught here.
   */
  public static Object performPrivilegedExceptionActionDoAs(Subject subjt,
      PrivilegedExceptionAction prvlgdAction) throws Exception
  {
    Object retObject = null;

    String sourceMethod = "performPrivilegedExceptionActionDoAs";

    s_logger.entering(s_className, sourceMethod);

    // We will *only* use Subject.doAsPrivileged(Subject,
    // PriviledgedExceptionAction, null)
    // We never need the extra AccessControlContext argument

    if (prvlgdAction != null)
    {
      // If the Subject is null, then use a new Subject
      if (subjt == null)
      {
        s_logger
            .log(Level.FINE,
                "Null Subject passed. Using an empty Subject to call Subject.doAsPrivileged");
        // Same rule as in performPrivilegedActionDoAs: the empty Subject carries no principals and
        // is cached while the action runs.
        subjt = new Subject();
      }

      // We need to save the original Subject (which might be non-null) so
      // that we can revert the cached Subject to it, even when the
      // prvlgdAction
      // fails
      Subject orgSubjt = Oc4jFeatureUtil.getJAZNUserManager()
          .getCachedSubject();

      // This is the MT:JPS way of doing things - it always needs to happen, so
      // it's
      // outside the try/catch block
      Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(subjt);

      //this is not MT:JPS, but it's still JAAS. Since we need this in Oc4jSecurity and WLS,
      //we'll store it in this variable now.
      Oc4jFeatureUtil.SecurityRunAsFeature sraf = Oc4jFeatureUtil.getSecurityRunAsFeature();
      try
      {
        // Exceptions are not caught here. On the Subject.doAsPrivileged path a checked exception
        // arrives wrapped in a PrivilegedActionException, and the finally still restores the
        // cached Subject.
        if ( sraf != null )
          retObject = sraf.runAs(subjt,prvlgdAction);
        else
          retObject = Subject.doAsPrivileged(subjt, prvlgdAction, null);
      } finally
      {
        // This is the MT:JPS way of doing things - for this to properly
        // work, we should guarantee that this part of the method is executed.
        Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(orgSubjt);
      }
    } else
    {
      // With a null action the cached Subject is not touched and null is returned.
      s_logger.log(Level.WARNING,
          "Null PrivilegedExceptionAction passed. Doing nothing!");
    }

    s_logger.exiting(s_className, sourceMethod);

    return retObject;
  }

  /**
   * <p>
   * Retrieves the Subject for the current invocation. The cached Subject is
   * used first. If there is none,
   * {@code Subject.getSubject(AccessController.getContext())} is used, and a
   * Subject found that way which carries principals becomes the cached
   * Subject. If that also yields null and we're running in WebLogic, the
   * Subject is taken from the J2EE security manager.
   * </p>
   * 
   * @return The {@code Subject} for the current invocation, if one exists.
   *         {@code null} if such a {@code Subject} does not exist.
   */
  public static Subject getSubject()
  {
    String sourceMethod = "getSubject";

    s_logger.entering(s_className, sourceMethod);

    Subject subjt = null;

    // We *really* should be pulling out the cached Subject
    subjt = Oc4jFeatureUtil.getJAZNUserManager().getCachedSubject();

    // A cached Subject wins over the AccessController one. The two are compared only by the
    // assertion below.
    if (subjt == null)
    {
      subjt = Subject.getSubject(AccessController.getContext());
      // Cache a Subject that carries principals
      if (subjt != null)
      {
        // A Subject without principals is not cached, so each call looks it up again.
        if (subjt.getPrincipals().size() > 0)
          Oc4jFeatureUtil.getJAZNUserManager().setCachedSubject(subjt);
      }

      // The WebLogic fallback result is returned without being cached.
      if (subjt == null && BeeEnv.isWeblogic())
        subjt = Oc4jFeatureUtil.getJ2eeSecurityManager().getSubject();
    } else
    {
      // check that the cached Subject matches the AccessController's one
      Subject acSubjt = null;
      // The assignment runs only with assertions enabled, and the comparison is by identity, not
      // equals.
      assert ((acSubjt = Subject.getSubject(AccessController.getContext())) == null)
          || subjt == acSubjt : "Cached Subject does not match Subject in AccessController context."
          + " Cached Subject: {" + subjt + "}. AccessController Subject: {"
          + acSubjt + "}";
    }

    s_logger.exiting(s_className, sourceMethod);

    return subjt;
  }

  /**
   * 
   * @param controlClass
   *          The fully qualified class name of the control type.
   * @param methodName
   *          The qualified method name of the control method.
   * @param csiArgs
   *          Parameter types of the method.
   * @param args
   *          Arguments values of the method, or null for none.
   * @return Return value of the method call.
   * @throws CsiException
   *           if an exception occurs.
   */
  public static Object invokeCsi(String controlClass, String methodName,
      Class[] csiArgs, Object[] args) throws CsiException
  {
    String sourceMethod = "invokeCsi";
    s_logger.entering(s_className, sourceMethod);

    if (s_logger.isLoggable(Level.FINE))
      s_logger.fine("Invoking csi - Control = " + controlClass
          + ", ControlMethod = " + methodName);

    try
    {
      // The class is loaded and initialized through the context class loader. The cast is
      // unchecked, so a class that is not a Control passes here.
      @SuppressWarnings("unchecked")
      Class<Control> cClass = (Class<Control>) Class.forName(controlClass,
          true, Thread.currentThread().getContextClassLoader());

      // getMethod finds only public methods, inherited ones included, and csiArgs must match the
      // declared parameter types exactly.
      Method cMethod = cClass.getMethod(methodName, csiArgs);
      
      // A null args array calls the method with no arguments, so csiArgs must then describe a
      // no-argument method.
      if(args==null)
        return cMethod.invoke(ControlLocator.getInstance().getControl(cClass));
      else  
        return cMethod.invoke(ControlLocator.getInstance().getControl(cClass), args);

    } catch (ClassNotFoundException e)
    {
      s_logger.log(Level.SEVERE, "Exception thrown while invoking csi" +
                                 " - Control = " + controlClass +
                                 ", ControlMethod = " + methodName, e);
      CsiException le = new CsiException("Failed to load control class: " +
                                         controlClass);
      le.fillInStackTrace();
      le.initCause(e);
      s_logger.log(Level.SEVERE, "Failed to load control class: " +
                   controlClass + "\n Throwing LoginException", e);
      throw le;
    } catch (NoSuchMethodException e)
    {
      s_logger.log(Level.SEVERE, "Exception thrown while invoking csi" +
                                 " - Control = " + controlClass +
                                 ", ControlMethod = " + methodName, e);
      CsiException le = new CsiException("Missing method: " + methodName);
      le.fillInStackTrace();
      le.initCause(e);
      s_logger.log(Level.SEVERE, "Missing method: " + methodName +
                   "\n Throwing CsiException", e);
      throw le;
    } catch (IllegalArgumentException e)
    {
      // this should not happen
      s_logger.log(Level.SEVERE, "Exception thrown while invoking csi" +
                                 " - Control = " + controlClass +
                                 ", ControlMethod = " + methodName, e);
      // Arguments that do not fit csiArgs surface as an AssertionError rather than a CsiException,
      // so callers catching CsiException do not see them.
      AssertionError ae = new AssertionError("");
      ae.initCause(e);
      throw ae;
    } catch (IllegalAccessException e)
    {
      s_logger.log(Level.SEVERE, "Exception thrown while invoking csi" +
                                 " - Control = " + controlClass +
                                 ", ControlMethod = " + methodName, e);
      CsiException le =
        new CsiException("Inaccessible control method: " + methodName);
      le.fillInStackTrace();
      le.initCause(e);
      s_logger.log(Level.SEVERE, "Inaccessible control method: " +
                   methodName + "\n Throwing CsiException", e);
      throw le;
    } catch (InvocationTargetException e)
    {
      s_logger.log(Level.SEVERE, "Exception thrown while invoking csi" +
                                 " - Control = " + controlClass +
                                 ", ControlMethod = " + methodName, e);
      // Exceptions thrown by the control method itself arrive here. getCause also unwraps an
      // UndeclaredThrowableException.
      Throwable cause = getCause(e);
      s_logger.log(Level.SEVERE, "Cause of the InvocationTargetException:",
                   cause);
      if (cause instanceof RuntimeException)
      {
        s_logger.severe("Cause is a RuntimeException. Throwing RuntimeException");
        // Unchecked causes are rethrown as they are, with no CsiException around them.
        throw (RuntimeException) cause;
      } else if (cause instanceof Error)
      {
        s_logger.severe("Cause is an Error. Throwing Error");
        throw (Error) cause;
      } else
      {
        s_logger.severe("Cause isUnknown. Throwing CsiException");

        // Every checked cause is wrapped, including one that is already a CsiException. The cause
        // may be null when getCause found none.
        CsiException le = new CsiException("Fail to " + methodName + "!");
        le.fillInStackTrace();
        le.initCause(cause);
        throw le;
      }
    } catch (IllegalStateException e)
    {
      // Only thrown outside the invoked method, such as during the control lookup, since the
      // method's own exceptions come wrapped in InvocationTargetException.
      s_logger.log(Level.SEVERE, "Exception thrown while invoking csi" +
                                 " - Control = " + controlClass +
                                 ", ControlMethod = " + methodName, e);
      CsiException le =
        new CsiException("Control lookup failed: " + methodName);
      le.fillInStackTrace();
      le.initCause(e);
      s_logger.log(Level.SEVERE, "Control lookup failed: " + controlClass +
                   "\n Throwing CsiException", e);
      throw le;
    } finally
    {
      // Runs on every path, so the exit is logged even when an exception leaves the method.
      s_logger.exiting(s_className, sourceMethod);
    }
  }

  /**
   * Retrieves a Runnable, which, when run, will execute the supplied
   * {@code Runnable}, but only after the clone of the calling Thread's current
   * OcsJaasPrincipal is attached. The OcsJaasPrincipal which will be attached
   * is copied by this call.
   * 
   * 
   * @param r
   *          {@code Runnable} to wrap with the call that attaches the
   *          OcsJaasPrincipal
   * @return a {@code Runnable} that attaches the copy of the
   *         current user context when run.
   * @throws UserContextException
   *           if the copy of the OcsJaasPrincipal fails.
   */
  public static Runnable getUserContextAttachedRunnable(final Runnable r)
      throws UserContextException
  {
    // The copy is taken now, on the calling thread, so later changes to the caller's context do
    // not reach the Runnable.
    final OcsJaasPrincipal ocsJP = copy();

    return new Runnable() {
      public void run()
      {
        try
        {
          // attach replaces whatever principal the running thread's Subject holds and does not
          // restore it after r. If that thread has no Subject and ocsJP is non-null, r never runs
          // and the failure is only logged. A null ocsJP detaches the thread's existing principal.
          attach(ocsJP);
          r.run();
        } catch (UserContextException e)
        {
          s_logger.log(Level.SEVERE, "Failed to attach OcsJassPrincipal!", e);
        }
      }
    };
  }

  /**
   * Looks two levels below an UndeclaredThrowableException, at the cause of the undeclared
   * throwable. The result is null when that throwable has no cause.
   */
  private static Throwable getCause(InvocationTargetException e)
  {
    Throwable cause;

    if (e.getCause() instanceof UndeclaredThrowableException)
    {
      UndeclaredThrowableException ute = (UndeclaredThrowableException) e.getCause();

      if (ute != null)
        cause = ute.getUndeclaredThrowable().getCause();
      else
        cause = e.getCause();
    } else
      cause = e.getCause();
    return cause;
  }

  /**
   * Obtain the Set of PrincipalWrappers within the passed Subject instance
   * that wrap an OcsJaasPrincipal.
   * 
   * @return Set of all wrapped OCS JAAS Principals in the passed Subject;
   *         empty if the Subject is null
   */
  private static Set<PrincipalWrapper> getWrappedOcsJaasPrincipals(
      Subject subject)
  {
    // Only principals wrapped in a PrincipalWrapper count; an OcsJaasPrincipal added to the
    // Subject directly is not found. Membership in this HashSet relies on the wrapper's equals and
    // hashCode.
    Set<PrincipalWrapper> ocsJaasPrincipals = new HashSet<PrincipalWrapper>();

    if (subject != null)
    {
      Set<Principal> principals = subject.getPrincipals();
      
      for(Principal princ : principals)
      {
        
          if (princ instanceof PrincipalWrapper)
          {
            Principal ocsPcpl = ((PrincipalWrapper)princ).getWrappedPrincipal();
            if ( ocsPcpl instanceof OcsJaasPrincipal )
              ocsJaasPrincipals.add((PrincipalWrapper) princ);
          }
      }
    }

    return ocsJaasPrincipals;
  }
  
  /**
   * Retrieves the OCS JAAS Principal from within the passed Subject instance.
   * The instance held by the Subject is returned, not a copy. An
   * {@code AssertionError} will be thrown when multiple OcsJaasPrincipals
   * exist within the passed Subject instance and assertions are enabled.
   * 
   * @param subject instance to obtain OcsJaasPrincipal out of.
   * @return Unique OCS JAAS Principal, or null if there is none
   */
  public static OcsJaasPrincipal getOcsJaasPrincipal(Subject subject)
  {
    OcsJaasPrincipal ocsJaasPrincipal = null;

    Set<PrincipalWrapper> ocsJPs = getWrappedOcsJaasPrincipals(subject);
    assert ocsJPs.size() <= 1 : "Assertion Error. Subject contains more than "
      +"one OcsJaasPrincipal. Subject = [" + subject + "]"; // TODO:Exception

    // With more than one present and assertions disabled this returns null, whereas the private
    // lookup picks one of them. The returned instance is the live one held by the Subject.
    if (ocsJPs.size() == 1)
      ocsJaasPrincipal = (OcsJaasPrincipal)ocsJPs.iterator().next().getWrappedPrincipal();

    return ocsJaasPrincipal;
  }

  /**
   * Declared before s_logger, which needs it during static initialization; keep this order.
   */
  private static final String s_className = OcsUserContextUtil.class.getName();

  private static Logger s_logger = Logger.getLogger(s_className);
}
