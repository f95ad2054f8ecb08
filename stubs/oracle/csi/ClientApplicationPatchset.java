// Stand-in for the server's CSI API: the ClientApplicationPatchset entity, holding what its setters set.
package oracle.csi;

public class ClientApplicationPatchset extends Entity
{
    private static final long serialVersionUID = 1L;
}
