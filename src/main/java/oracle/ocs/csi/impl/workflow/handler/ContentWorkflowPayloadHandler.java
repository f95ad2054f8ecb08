/*
 * Converts a content workflow payload into a property map under four fixed keys, and converts such
 * a map back into a payload. The forward direction stores the collab ids of the entity under
 * workflow and of the source and destination containers, plus the operation as a string. The
 * reverse direction reads those same four keys, casts the three ids to CollabId and parses the
 * operation with valueOf. Both directions share the key constants, so renaming one breaks the
 * round trip.
 */
package oracle.ocs.csi.impl.workflow.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.csi.ArtifactContainerHandle;
import oracle.csi.ArtifactHandle;
import oracle.csi.CollabId;
import oracle.csi.CollabProperties;
import oracle.csi.CollabProperty;
import oracle.csi.ContentWorkflowOperation;
import oracle.csi.ContentWorkflowOperationPayload;
import oracle.csi.WorkflowOperationPayload;

/**
 * Workflow payload handler for content workflow operations.
 */
public class ContentWorkflowPayloadHandler implements WorkflowPayloadHandler {

  private static final String WORKFLOW_ENTITY = "WORKFLOW_ENTITY";

  private static final String SRC_CONTAINER = "SRC_CONTAINER";

  private static final String DEST_CONTAINER = "DEST_CONTAINER";

  private static final String WORKFLOW_OPERATION = "WORKFLOW_OPERATION";

  @Override
  public List<Class<? extends WorkflowOperationPayload>> getSupportedOperationPayloads() {
    // Builds a new list on each call, holding only the content payload class.
    List<Class<? extends WorkflowOperationPayload>> payloadList = new ArrayList<Class<? extends WorkflowOperationPayload>>();
    payloadList.add(ContentWorkflowOperationPayload.class);
    return payloadList;
  }

  @Override
  public CollabProperties fromPayloadToCollabProperties(WorkflowOperationPayload p) {
    CollabProperties propImpl = new CollabProperties();
    // Throws ClassCastException for any other payload type, so only payloads of the class listed
    // above should reach this method.
    ContentWorkflowOperationPayload payload = (ContentWorkflowOperationPayload)p;
    ArtifactHandle tgt = payload.getEntityUnderWorkflow();
    // An absent handle is stored as a null value rather than skipped, so the key is written every
    // time; the reverse method calls get on each key.
    propImpl.put(WORKFLOW_ENTITY, new CollabProperty(WORKFLOW_ENTITY,
            tgt != null ? tgt.getCollabId() : null));
    ArtifactContainerHandle src = payload.getSourceContainer();
    propImpl.put(SRC_CONTAINER, new CollabProperty(SRC_CONTAINER,
            src != null ? src.getCollabId() : null));
    ArtifactContainerHandle dest = payload.getDestinationContainer();
    propImpl.put(DEST_CONTAINER, new CollabProperty(DEST_CONTAINER,
            dest != null ? dest.getCollabId() : null));
    // The operation is not null-checked, and its string form is what valueOf parses in the reverse
    // method.
    propImpl.put(WORKFLOW_OPERATION, new CollabProperty(WORKFLOW_OPERATION,
            payload.getContentOperation().toString()));
    return propImpl;
  }

  @Override
  public WorkflowOperationPayload fromCollabPropertiesToPayload(CollabProperties c) {
    // Constructor arguments go in the order entity, source, destination, operation.
    return new ContentWorkflowOperationPayload(
            (CollabId)c.get(WORKFLOW_ENTITY).getValue(),
            (CollabId)c.get(SRC_CONTAINER).getValue(),
            (CollabId)c.get(DEST_CONTAINER).getValue(),
            ContentWorkflowOperation.valueOf((String)c.get(WORKFLOW_OPERATION).getValue()));
  }
}
