// Stand-in for the server's CSI API: the RemoteRepositoryDefinition entity, holding what its setters set.
package oracle.csi;

public class RemoteRepositoryDefinition extends Entity
{
    private static final long serialVersionUID = 1L;
}
