// Stand-in for the server's CSI API: the ClientApplication entity, holding what its setters set.
package oracle.csi;

public class ClientApplication extends Entity
{
    private static final long serialVersionUID = 1L;
}
