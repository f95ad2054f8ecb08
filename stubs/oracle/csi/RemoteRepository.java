// Stand-in for the server's CSI API: the RemoteRepository entity, holding what its setters set.
package oracle.csi;

public class RemoteRepository extends Entity
{
    private static final long serialVersionUID = 1L;
}
