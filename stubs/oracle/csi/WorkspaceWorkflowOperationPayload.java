// Stand-in for the server's CSI API: the payload of a request to join a team workspace under a
// workflow; the handles refer to the ids given.
package oracle.csi;

public class WorkspaceWorkflowOperationPayload implements WorkflowOperationPayload
{
    private final CollabId m_workspace;
    private final CollabId m_applicant;

    public WorkspaceWorkflowOperationPayload(CollabId workspace, CollabId applicant)
    {
        m_workspace = workspace;
        m_applicant = applicant;
    }

    public TeamWorkspaceHandle getTeamWorkspaceHandle()
    {
        return m_workspace == null ? null : () -> m_workspace;
    }

    public OrganizationUserHandle getApplicant()
    {
        return m_applicant == null ? null : () -> m_applicant;
    }
}
