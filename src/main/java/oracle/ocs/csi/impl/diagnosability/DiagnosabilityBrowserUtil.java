package oracle.ocs.csi.impl.diagnosability;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.EnterpriseHandle;
import oracle.csi.Privilege;
import oracle.csi.ScopeHandle;
import oracle.csi.controls.ControlLocator;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;
import oracle.ocs.cspi.controls.SystemContext;

/**
 * This class contains the privilege check for usage by
 * browser-based diagnosability features.
 */
public class DiagnosabilityBrowserUtil
{
  /**
   * Logger for this class; not used by any method shown here.
   */
  private static final Logger s_logger = Logger.getLogger(DiagnosabilityBrowserUtil . class . getName());
  /**
   * Access control class used by userHasDiagnosabilityPrivilege. It stays null until setupControl
   * runs, and a check made while it is null ends in CsiException.
   */
  private static Class s_accessControl = null;
  
  /**
   * Locks the class monitor, the same lock the synchronized static methods hold. The two static
   * check methods can therefore re-enter it.
   */
  public static final void setupControl(Class c)
  {
        synchronized (DiagnosabilityBrowserUtil .class) {
            s_accessControl = c;
      }
  }

  /**
   * A non singleton routine to check if the current user has
   * privilege to use diagnosability feature.
   *
   * @param c access control class used for the check
   * @return {@code true} if the user has the {@code DIAGNOSE} privilege and {@code false}
   * otherwise
   */

  public static synchronized boolean userHasDiagnosePrivilege(Class c) throws CsiException
  {
      // The control is set and then used under one hold of the class lock, so no other thread can
      // swap it in between.
      setupControl(c);
      return userHasDiagnosabilityPrivilege();
  }

    /**
     * A non singleton routine to check if the current user has
     * privilege to use diagnosability feature.
     *
     * @return {@code true} if the user has the {@code DIAGNOSE} privilege and {@code false}
     * otherwise
     */

    public static synchronized boolean userHasDiagnosabilityPrivilege() throws CsiException
    {
        Boolean hasAccess = false;
        OcsJaasPrincipal p = null;
        try {
            // p is logged with any failure, so it is assigned before the steps that can throw. If
            // copy() itself fails, p is still null in the error metadata.
            p = OcsUserContextUtil.copy();

            Set < Privilege > privileges = EnumSet.of(Privilege.DIAGNOSE);
            // The control class must declare a public isAllowed(ScopeHandle, Set) method. It is
            // found by reflection because the class is only known at run time.
            Method cMethod = s_accessControl.getMethod("isAllowed", ScopeHandle.class, Set.class);
            Object accessControl = ControlLocator.getInstance().getControl(s_accessControl);

            EnterpriseHandle ehandle = SystemContext.getInstance().getCurrentEnterprise();

            // The check is scoped to the current enterprise and asks only for DIAGNOSE.
            hasAccess = (Boolean) cMethod.invoke(accessControl, ehandle, privileges);

        } catch (Throwable t) {
            // Every failure in the steps above, including a missing method or a failing isAllowed,
            // is reported as CsiException.
            throw new CsiException(
                "Error while determining whether user has the DIAGNOSE privilege. Permission denied.", 
                t,
                ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSS_03611,
                    "DIA_ERROR_CHECKING_PRIV_CAUSE",
                    new Object[] { t + "", p
                    },
                    null,
                    "DIA_PRIV_TRY_LATER",
                    null));
        }
        return hasAccess;
    } 

    public static String throwableToString(Throwable t)
    {
        // A null throwable yields null, not an empty string.
        if (t == null)
            return null;
        StringWriter sw = new StringWriter();
        // The throwable's own text comes first, followed by the printed stack trace.
        sw.append(t + "");
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        pw.close();
        return sw.toString();
    }
}
