/*
 * Purges workflows and workflow templates belonging to a scope by calling collaboration controls
 * through reflection. Each public method builds a filter from WorkflowFactory, lists the matching
 * items through invokeCsi, then deletes them one call per item with an always-delete mode.
 * invokeCsi resolves the control class and method by name at call time, fetches the control
 * instance from ControlLocator, and maps reflection failures to CsiException, AssertionError or
 * the unwrapped cause thrown by the control. The class holds no per-call state; its shared static
 * fields are the eager singleton, the logger and the name constants.
 */
package oracle.ocs.csi.impl.workflow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.CsiException;
import oracle.csi.IdentifiableHandle;
import oracle.csi.PersonalWorkspace;
import oracle.csi.PersonalWorkspaceHandle;
import oracle.csi.ScopeHandle;
import oracle.csi.Workflow;
import oracle.csi.WorkflowHandle;
import oracle.csi.WorkflowTemplate;
import oracle.csi.WorkflowTemplateHandle;
import oracle.csi.controls.Control;
import oracle.csi.controls.ControlLocator;
import oracle.csi.controls.WorkflowFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.WorkflowListFilter;
import oracle.csi.filters.WorkflowTemplateListFilter;
import oracle.csi.projections.Projection;
import oracle.csi.util.DeleteMode;

/**
 * Class containing utility methods to purge workflows and workflow templates in a scope.
 */
public class WorkflowPurgeUtil {

   /**
    * Created eagerly during class initialization; the class has no instance fields, so one shared
    * instance serves every caller.
    */
   private static final WorkflowPurgeUtil s_Instance = new WorkflowPurgeUtil();

   public static WorkflowPurgeUtil getInstance() {
      return s_Instance;
   }

   // logger
   private static final Logger s_Logger = Logger.getLogger(WorkflowPurgeUtil.class.getName());

   /**
    * Deletes all workflows owned by the creator of the given personal workspace.
    * Other scopes are ignored.
    * @param shdl scope Handle
    * @throws CsiException
    *
    */
   public void purgeWokflowsInScope(ScopeHandle shdl) throws CsiException{
      s_Logger.info("Request received to purge workflows in scope"+shdl);
      // Any other ScopeHandle type skips the block and only logs, so calls with non-personal
      // scopes succeed without deleting anything.
      PersonalWorkspaceHandle phdl;
      if (shdl instanceof PersonalWorkspaceHandle){
         phdl = (PersonalWorkspaceHandle) shdl;
         // The workspace is loaded only to find its creator; the FULL projection is requested so
         // that getCreator can be read from the result.
         PersonalWorkspace pp = (PersonalWorkspace)invokeCsi(CSI_WORKSPACE_CONTROL_CLASSNAME,
                                  METHOD_LOAD_PERSONAL_WORKSPACE,
                                          new Class[]{PersonalWorkspaceHandle.class,
                                                       Projection.class},
                                                      new Object[]{phdl,Projection.FULL});

         Actor a = pp.getCreator();
         // workflows are selected by owner, not by scope
         WorkflowListFilter f = WorkflowFactory.getInstance().createWorkflowListFilter();

        // Workflows are matched by the creator's actor handle, so every workflow owned by that
        // actor is deleted, including ones that do not live in this workspace.
        Predicate pred = f.createOwnerPredicate(a.getHandle());
        f.setPredicate(pred);

          ListResult<Workflow> wfs = (ListResult<Workflow>)invokeCsi(CSI_WORKFLOW_CONTROL_CLASSNAME,
                                              METHOD_LIST_WORKFLOWS,
                                                new Class[]{WorkflowListFilter.class},
                                                  new Object[]{f});
        // The count is used only for the log line and is zero when the listing returned null.
        int len = wfs == null ? 0 : wfs.size();
         s_Logger.info("Found "+ len+"Workflows");
         // Deletions are issued one at a time; a failure on any item propagates out of invokeCsi
         // and leaves the remaining workflows in place.
         for (Workflow w : wfs){
            invokeCsi(CSI_WORKFLOW_CONTROL_CLASSNAME,
                      METHOD_DELETE_WORKFLOW,
                                           new Class[]{WorkflowHandle.class,
                                                       DeleteMode.class},
                                                  new Object[]{w.getHandle(),
                                                               DeleteMode.alwaysDelete()});

         }
        s_Logger.info("Successfully purged workflows in scope "+shdl);
         return;
      }
      s_Logger.info("Parameter is not a Personal workspace, ignoring");
   }


   /**
    * Deletes all workflows Templates live in the given ScopeHandle
    * @param shdl scope Handle
    * @throws CsiException
    *
    */
   public void purgeWorkflowTemplatesInScope(ScopeHandle shdl) throws CsiException{
      s_Logger.info("Request received to purge workflow templates in scope"+shdl);
      // The scope predicate takes a list of handles, so the single scope handle is wrapped in a
      // one-element list.
      List<IdentifiableHandle> lh = new LinkedList<IdentifiableHandle>();
      WorkflowTemplateListFilter f = WorkflowFactory.getInstance().createWorkflowTemplateListFilter();

      lh.add(shdl);

      // The scope list is paired with the pattern "%" as the predicate's second argument.
      Predicate pred = f.createScopePredicate(lh, "%");

        f.setPredicate(pred);

        // Restricts the listing to templates of the DIRECT_TEMPLATES type, so the deletion loop
        // below sees only those.
        f.setTemplateType(WorkflowTemplateListFilter.WorkflowTemplateType.DIRECT_TEMPLATES);

     List<WorkflowTemplate> h = ( List<WorkflowTemplate>)invokeCsi(CSI_WORKFLOW_CONTROL_CLASSNAME,
                                          METHOD_LIST_WORKFLOW_TEMPLATES,
                                             new Class[]{WorkflowTemplateListFilter.class},
                                              new Object[]{f});
      int len = h == null ? 0 : h.size();
     s_Logger.info("Found "+ len+"Workflow Templates");
     // As with workflows, each template is deleted with its own control call, and the first
     // failure stops the loop.
     for (WorkflowTemplate w : h){
         invokeCsi(CSI_WORKFLOW_CONTROL_CLASSNAME,
                   METHOD_DELETE_WORKFLOW_TEMPLATE,
                                new Class[]{WorkflowTemplateHandle.class,
                                            DeleteMode.class},
                                       new Object[]{w.getHandle(),
                                                    DeleteMode.alwaysDelete()});

     }
     s_Logger.info("Successfully purged workflow Templates in scope "+shdl);
   }


   /** private constructor */
   private WorkflowPurgeUtil() {

   }

   /**
    * Helper function to invoke a Csi control method
    *
    * @param  className - Class name of the control
    * @param  methodName - Method name
    * @param  arguments - Arguments
    * @param  values   - Values of the arguments
    * @return csiObject - Csi Object returned from the method call
    * @throws CsiException
    */
   private static Object invokeCsi(      String           className,
                                         String           methodName,
                                         Class[]          arguments,
                                         Object[]         values)
                throws CsiException
   {
      final String sourceMethod = "invokeCsi";
      s_Logger.fine("Invoking csi - Control = "+className+
                                         ", ControlMethod = "+methodName);
      try
      {
         // The class is initialized and loaded through the thread's context class loader, so the
         // control interface must be visible to that loader and not only to this class's loader.
         Class<Control> cClass = (Class<Control>) Class.forName(className, true,
                                                      Thread.currentThread().getContextClassLoader());
         // getMethod finds only public methods whose parameter types exactly match the arguments
         // array, e.g. WorkflowHandle and DeleteMode for the delete call.
         Method cMethod = cClass.getMethod(methodName, arguments);
         //return control method returns
         if (values == null)
         {
            // A null values array selects the no-argument invocation on the located control
            // instance.
            return cMethod.invoke(ControlLocator.getInstance().getControl(cClass));
         }
         else
         {
            return cMethod.invoke(ControlLocator.getInstance().getControl(cClass), values);
         }
      }
      catch (ClassNotFoundException e) //load control class
      {
         CsiException le = new CsiException("Failed to load control class: "+className);
         le.fillInStackTrace();
         le.initCause(e);
         s_Logger.log(Level.SEVERE,"Failed to load control class: "+className+"\n"+
                       " Throwing LoginException", e);
         throw le;
      }
      catch (NoSuchMethodException e) //get method for control class
      {
         CsiException le = new CsiException("Missing method: "+methodName);
         le.fillInStackTrace();
         le.initCause(e);
         s_Logger.log(Level.SEVERE,"Missing method: "+methodName+"\n"+
                       " Throwing CsiException", e);
         throw le;
      }
      catch (IllegalArgumentException e) //call control method
      {
         // Method.invoke raises this for argument lists that do not fit the parameter types, such
         // as a wrong count or type in values; it is rethrown as an AssertionError instead of a
         // CsiException.
         AssertionError ae = new AssertionError("");
         ae.initCause(e);
         throw ae;
      }
      catch (IllegalAccessException e) //call control method
      {
         CsiException le = new CsiException("Inaccessible control method: "+methodName);
         le.fillInStackTrace();
         le.initCause(e);
         s_Logger.log(Level.SEVERE,"Inaccessible control method: "+methodName+"\n"+
                       " Throwing CsiException", e);
         throw le;
      }
      catch  (InvocationTargetException e) //call control method
      {
         // Exceptions thrown inside the control method arrive wrapped here, so the cause is
         // unwrapped first to report what the control itself threw.
         Throwable cause = getCause(e);
         s_Logger.severe("InvocationTargetException thrown. Cause = " +
                   cause);
        // Unchecked causes are rethrown unchanged, so callers see the control's own
        // RuntimeException or Error rather than a CsiException.
        if (cause instanceof RuntimeException)
        {
           s_Logger.severe("Cause is a RuntimeException. Throwing RuntimeException");
           throw (RuntimeException)cause;
        }
        if (cause instanceof Error)
        {
           s_Logger.severe("Cause is an Error. Throwing Error");
           throw (Error)cause;
        }
        else //assume checked exception
        {
           // Any other cause is a checked exception; it becomes the cause of a new CsiException
           // named after the method, e.g. "Fail to deleteWorkflow!".
           s_Logger.severe("Cause isUnknown. Throwing CsiException");
           CsiException le = new CsiException("Fail to "+methodName+"!");
           le.fillInStackTrace();
           le.initCause(cause);
           throw le;
        }
      }
      catch (java.lang.IllegalStateException e)
      {
         // An IllegalStateException thrown inside the invoked method would arrive as
         // InvocationTargetException, so this branch handles only ones raised outside the
         // reflective call, such as during the control lookup.
         CsiException le = new CsiException("Control lookup failed: "+methodName);
         le.fillInStackTrace();
         le.initCause(e);
         s_Logger.log(Level.SEVERE,"Control lookup failed: "+className+"\n"+
                       " Throwing CsiException", e);
         throw le;
      }
      finally
      {
         // Runs on success and on every thrown path, logging method exit at the FINER level that
         // Logger.exiting uses.
         s_Logger.exiting("WorkflowPurgeUtil", sourceMethod);
      }
   }

   /*
    * unwraps the cause of an InvocationTargetException, looking through an
    * UndeclaredThrowableException to the cause of its undeclared throwable
    */
   private static Throwable getCause(InvocationTargetException e)
   {
        // When the control call surfaces as an UndeclaredThrowableException, this skips two levels
        // and returns the cause of the undeclared throwable, or the undeclared throwable itself
        // when it has no cause.
        if (e.getCause() instanceof UndeclaredThrowableException)
        {
           UndeclaredThrowableException ute =
                            (UndeclaredThrowableException)e.getCause();

          if (ute != null && ute.getUndeclaredThrowable() != null)
          {
             Throwable undeclared = ute.getUndeclaredThrowable();
             // For example, an InvocationTargetException wrapping an UndeclaredThrowableException
             // around X whose cause is Y returns Y; if X has no cause, X is returned.
             return undeclared.getCause() != null ? undeclared.getCause() : undeclared;
          }
        }
        // For any other target exception, or an UndeclaredThrowableException with no undeclared
        // throwable, the direct cause is returned unchanged.
        return e.getCause();
   }


   /**
    * These names are resolved reflectively on every call, so they must match the control
    * interfaces' public class and method names exactly, or invokeCsi throws CsiException.
    */
   private static final String CSI_WORKSPACE_CONTROL_CLASSNAME =
                                      "oracle.csi.controls.WorkspaceControl";
   private static final String CSI_WORKFLOW_CONTROL_CLASSNAME =
                                      "oracle.csi.controls.WorkflowControl";
   private static final String METHOD_LOAD_PERSONAL_WORKSPACE =
                                             "loadPersonalWorkspace";
   private static final String METHOD_LIST_WORKFLOWS =
         "listWorkflows";

   private  static final String METHOD_DELETE_WORKFLOW =
         "deleteWorkflow";


   private static final String METHOD_LIST_WORKFLOW_TEMPLATES =
         "listWorkflowTemplates";

   private  static final String METHOD_DELETE_WORKFLOW_TEMPLATE =
         "deleteWorkflowTemplate";

}
