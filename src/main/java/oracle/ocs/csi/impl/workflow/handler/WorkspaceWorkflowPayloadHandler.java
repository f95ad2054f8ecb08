/*
 * Converts a workspace workflow payload into a property map holding the collab ids of its team
 * workspace and applicant, and converts such a map back into a payload. Both directions use the
 * two key constants, so they must stay in step.
 */
package oracle.ocs.csi.impl.workflow.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.csi.CollabId;
import oracle.csi.CollabProperties;
import oracle.csi.CollabProperty;
import oracle.csi.OrganizationUserHandle;
import oracle.csi.TeamWorkspaceHandle;
import oracle.csi.WorkflowOperationPayload;
import oracle.csi.WorkspaceWorkflowOperationPayload;

/**
 * Workflow payload handler for workspace workflow operations.
 */
public class WorkspaceWorkflowPayloadHandler implements WorkflowPayloadHandler {

  private static final String WORKSPACE = "WORKSPACE";

  private static final String APPLICANT = "APPLICANT";

  public WorkspaceWorkflowPayloadHandler() {
  }

  @Override
  public List<Class<? extends WorkflowOperationPayload>> getSupportedOperationPayloads() {
    List<Class<? extends WorkflowOperationPayload>> payloadList = new ArrayList<Class<? extends WorkflowOperationPayload>>();
    payloadList.add(WorkspaceWorkflowOperationPayload.class);
    return payloadList;
  }

  @Override
  public CollabProperties fromPayloadToCollabProperties(WorkflowOperationPayload p) {
    CollabProperties propImpl = new CollabProperties();
    // Throws ClassCastException for any payload that is not a workspace workflow payload.
    WorkspaceWorkflowOperationPayload payload = (WorkspaceWorkflowOperationPayload)p;
    TeamWorkspaceHandle wspcHndl = payload.getTeamWorkspaceHandle();
    // A missing handle is stored as a null value, so both keys are written every time, including
    // when the payload has no workspace or no applicant.
    propImpl.put(WORKSPACE, new CollabProperty(WORKSPACE,
            wspcHndl != null ? wspcHndl.getCollabId() : null));
    OrganizationUserHandle applicant = payload.getApplicant();
    propImpl.put(APPLICANT, new CollabProperty(APPLICANT,
            applicant != null ? applicant.getCollabId() : null));
    return propImpl;
  }

  @Override
  public WorkflowOperationPayload fromCollabPropertiesToPayload(CollabProperties c) {
    // Reads the workspace id first and the applicant id second, matching the constructor's
    // argument order.
    return new WorkspaceWorkflowOperationPayload((CollabId)c.get(WORKSPACE).getValue(), (CollabId)c.get(APPLICANT).getValue());
  }
}
