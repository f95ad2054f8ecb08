// Stand-in for the server's CSI API: an entity of a batch was neither loaded nor reported as failed.
package oracle.csi;

public class EntityException extends CsiException
{
    private static final long serialVersionUID = 1L;

    public EntityException(CollabId collabId)
    {
        super("No result for " + collabId);
    }
}
