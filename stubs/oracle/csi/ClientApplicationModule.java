// Stand-in for the server's CSI API: the ClientApplicationModule entity, holding what its setters set.
package oracle.csi;

public class ClientApplicationModule extends Entity
{
    private static final long serialVersionUID = 1L;
}
