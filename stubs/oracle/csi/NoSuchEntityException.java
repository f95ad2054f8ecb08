// Stand-in for the server's CSI API: no entity exists for the given id or criteria.
package oracle.csi;

public class NoSuchEntityException extends CsiException
{
    private static final long serialVersionUID = 1L;

    private final CollabId m_collabId;

    public NoSuchEntityException(CollabId collabId, String message)
    {
        super(message);
        m_collabId = collabId;
    }

    public NoSuchEntityException(CollabId collabId, String message, Throwable cause)
    {
        super(message, cause);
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
