package oracle.ocs.csi.impl.workflow;

import java.util.HashMap;
import java.util.Map;

import oracle.csi.CollabProperties;
import oracle.csi.CollabProperty;
import oracle.csi.WorkflowOperationPayload;
import oracle.ocs.csi.impl.workflow.handler.ContentWorkflowPayloadHandler;
import oracle.ocs.csi.impl.workflow.handler.WorkflowPayloadHandler;
import oracle.ocs.csi.impl.workflow.handler.WorkspaceWorkflowPayloadHandler;

/**
 * WorkflowPayloadFactory serializes/de-serializes an operation payload to/from CollabProperties.
 * The class type of the operation payload is used to determine the correct
 * WorkflowPayloadHandler.
 *
 */
public class WorkflowPayloadFactory
{

  /**
   * Creates a CollabProperties from the payload passed in. Returns null if the
   * WorkflowPayloadHandler cannot be found.
   *
   * @param payload workflow payload passed in to be serialized.
   * @return CollabProperties for the payload or null
   */
  public static CollabProperties getCollabProperties(WorkflowOperationPayload payload) {

    // Lookup is by the exact runtime class name, so a subclass of a registered payload type finds
    // no handler and null is returned. A null payload throws NullPointerException.
    WorkflowPayloadHandler h = s_PayloadRegistry.get(payload.getClass().getName());
    CollabProperties c = null;
    if (h != null) {
      c = h.fromPayloadToCollabProperties(payload);
      // Stores the payload class name so getWorkflowPayload can find the same handler again. It
      // overwrites any OPERATION_KEY entry the handler put.
      c.put("OPERATION_KEY",
                        new CollabProperty("OPERATION_KEY",
                                           payload.getClass().getName()));
    }
    return c;
  }

  /**
   * Creates a WorkflowOperationPayload from the CollabProperties passed in.
   * Returns null if the WorkflowPayloadHandler cannot be found.
   *
   * @param c CollabProperties passed in to be de-serialized.
   * @return WorkflowOperationPayload for the CollabProperties or null
   */
  public static WorkflowOperationPayload getWorkflowPayload(CollabProperties c) {

    // Returns null when c is null, has no OPERATION_KEY, the key's value is null, or no handler is
    // registered for that name.
    if (c != null && c.containsKey("OPERATION_KEY"))
    {

      String s = (String) c.get(
          "OPERATION_KEY").getValue();
      WorkflowOperationPayload p = null;
        if (s != null) {
        WorkflowPayloadHandler h = s_PayloadRegistry.get(s);
        if (h != null) {
          p = h.fromCollabPropertiesToPayload(c);
        }
      }
      return p;
    }
    return null;
  }


  /**
   * Must stay above the static block: static initializers run in textual order, and
   * registerHandler needs this map to exist.
   */
  private static final Map<String, WorkflowPayloadHandler> s_PayloadRegistry =
      new HashMap<String, WorkflowPayloadHandler>();

  static {
    registerHandler(new ContentWorkflowPayloadHandler());
    registerHandler(new WorkspaceWorkflowPayloadHandler());
  }

  /**
   * Register the WorkflowPayloadHandler with the factory.  An handler is registered for each
   * supported operation payload in payload handler.
   * <p/>
   * This is used internally by the factory.
   *
   * @param p workflow payload handler
   */
  static final void registerHandler(WorkflowPayloadHandler p) {

    // A duplicate payload type throws during class initialization, so the class fails to load.
    // Types from the same handler that came earlier in the loop were already registered.
    for (Class s : p.getSupportedOperationPayloads()) {
      if (s_PayloadRegistry.containsKey(s.getName())) {
        throw new IllegalArgumentException(
               "Duplicate Registration of Payload Handlers for payload type: " +
                s.getName());
      }
      s_PayloadRegistry.put(s.getName(), p);
    }
  }


}
