// Stand-in for the server's CSI API: the RemoteShare entity, holding what its setters set.
package oracle.csi;

public class RemoteShare extends Entity
{
    private static final long serialVersionUID = 1L;
}
