/*
 * Runs a PrivilegedExceptionAction as the system actor and then restores whatever caller context
 * was attached to the current Subject. doAsSystemActor detaches the caller's OcsJaasPrincipal from
 * the Subject, sets up the system user context through the service locator and runs the action
 * through OcsUserContextUtil. A finally block then detaches the system context and reattaches the
 * saved principal. With no current Subject, the method re-enters itself inside a new empty Subject
 * so that the same path applies.
 */
package oracle.ocs.csi.impl.util;

import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.csi.CsiException;
import oracle.csi.Principal;
import oracle.csi.PrincipalHandle;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.cspi.controls.SystemContext;
import oracle.ocs.cspi.controls.UserContextUtilFactory;
import oracle.ocs.service.util.ServiceLocatorHelper;

public class SystemActorUtil {
    private static final Logger s_logger = Logger.getLogger(SystemActorUtil.class.getName());
    private static final String s_sourceClass = SystemActorUtil.class.getName();
    
    /**
     * Delegates the whole setup to the loaded ServiceLocatorHelper.
     */
    public static void setupUserContext() throws CsiException {
        final String sourceMethod = "setupUserContext";
        s_logger.entering(s_sourceClass, sourceMethod);
        
        ServiceLocatorHelper.load().setupSystemUserContext();
        
        s_logger.exiting(s_sourceClass, sourceMethod);
    }

    
    
    /**
     * Would do all processing done by the pea as the "System Actor".
     * This would initialize the UserContext to the system actor, perform the
     * PrivilegedExceptionAction and then restore the "Current" UserContext for this thread.
     * 
     * @param pea - PrivilegedExceptionAction to be performed as the system actor
     * @return - Same as return value from the Privilege Action.
     * @throws Exception
     */
    public static Object doAsSystemActor(PrivilegedExceptionAction pea) throws Exception {
        final String sourceMethod = "doAsSystemActor";
        s_logger.entering(s_sourceClass, "doAsSystemActor");

        Subject subject = OcsUserContextUtil.getSubject();
        s_logger.log(Level.FINE, "Obtained Current Subject", subject);
        
        OcsJaasPrincipal ocsJP = null;
        if (subject != null) {
        
            // The caller's principal is saved here so the finally block can put it back; it is
            // null when nothing was attached.
            ocsJP = OcsUserContextUtil.detach(subject);

            s_logger.log(Level.FINE, "Detached OcsJaasPrincipal from current Subject", subject);
            

            try {                    
                setupUserContext();

                s_logger.log(Level.FINE, "Performing the PrivilegedExceptionAction with the newly setup UserContext. Subject = ", subject);
                
                // The action runs inside the Subject whose context was just replaced. The finally
                // block runs before the value reaches the caller, and also when the action throws.
                Object ret = OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject, pea);

                s_logger.log(Level.FINE, "Done running PrivilegedExceptionAction as SystemActor.");
                return ret;
            } finally {
                
                // Detach the SystemActor UserContext.
                s_logger.log(Level.FINE, "Cleaning up SystemActor UserContext.");                
                // Removes the system actor context attached by setupUserContext before any
                // original principal is restored.
                OcsUserContextUtil.detach(subject);
                
    
                // When the Subject had no principal at the start, it is left with none attached.
                if (ocsJP != null) {
                    s_logger.log(Level.FINE, "Reinitializing Original UserContext.");                
                                        
                    OcsUserContextUtil.attach(subject, ocsJP);
                    
                    s_logger.log(Level.FINE, "Reinitialized Original UserContext Successfully. Subject = ", subject);
                    
                }
                s_logger.exiting(s_sourceClass, "doAsSystemActor");
            }
        }
        
        s_logger.log(Level.FINE, "Subject is null. Wrapping  doAsSystemActor in a doAsPrivileged call with an empty Subject.");        
        // The wrapped action calls doAsSystemActor again inside the new Subject, expecting the
        // Subject branch above to handle it this time.
        return OcsUserContextUtil.performPrivilegedExceptionActionDoAs(new Subject(), new PrivilegedExceptionAction() { 
            public Object run() throws Exception { 
                s_logger.exiting(s_sourceClass, "doAsSystemActor");
                return doAsSystemActor(pea);
            }
        });
        
    }

       
    /**
     * Looks up the system principal's handle from SystemContext and loads the full Principal
     * through UserContextUtilFactory.
     */
    private static Principal getSystemActorPrincipal() throws CsiException {      
        
        //Get the System Principal
        PrincipalHandle syacPcplHdl = SystemContext.getInstance().getSystemPrincipal();
        
        return  UserContextUtilFactory.getInstance().loadPrincipal(syacPcplHdl);
    }
}
