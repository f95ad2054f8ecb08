// Stand-in for the server's CSI API: the payload of a content operation under a workflow; the
// handles refer to the ids given.
package oracle.csi;

public class ContentWorkflowOperationPayload implements WorkflowOperationPayload
{
    private final CollabId m_entity;
    private final CollabId m_source;
    private final CollabId m_destination;
    private final ContentWorkflowOperation m_operation;

    public ContentWorkflowOperationPayload(CollabId entity, CollabId source, CollabId destination,
                                           ContentWorkflowOperation operation)
    {
        m_entity = entity;
        m_source = source;
        m_destination = destination;
        m_operation = operation;
    }

    public ArtifactHandle getEntityUnderWorkflow()
    {
        return m_entity == null ? null : () -> m_entity;
    }

    public ArtifactContainerHandle getSourceContainer()
    {
        return m_source == null ? null : () -> m_source;
    }

    public ArtifactContainerHandle getDestinationContainer()
    {
        return m_destination == null ? null : () -> m_destination;
    }

    public ContentWorkflowOperation getContentOperation()
    {
        return m_operation;
    }
}
