// Stand-in for the server's CSI API: the ClientApplicationVersion entity, holding what its setters set.
package oracle.csi;

public class ClientApplicationVersion extends Entity
{
    private static final long serialVersionUID = 1L;
}
