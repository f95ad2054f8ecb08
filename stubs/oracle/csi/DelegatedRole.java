// Stand-in for the server's CSI API: the DelegatedRole entity, holding what its setters set.
package oracle.csi;

public class DelegatedRole extends Entity
{
    private static final long serialVersionUID = 1L;
}
