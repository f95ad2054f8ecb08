// Stand-in for the server API's exception for an entity that does not exist.
package oracle.csi;

/**
 * The entity named by the collab id does not exist.
 */
public class NoSuchEntityException extends CsiException
{
    private final CollabId m_collabId;

    public NoSuchEntityException(CollabId collabId, String message)
    {
        super(message);
        m_collabId = collabId;
    }

    public NoSuchEntityException(CollabId collabId, String message, ExceptionMetadata metadata)
    {
        super(message, metadata);
        m_collabId = collabId;
    }

    public CollabId getCollabId()
    {
        return m_collabId;
    }
}
