// Stand-in for the server's CSI API: the AuditPolicy entity, holding what its setters set.
package oracle.csi;

public class AuditPolicy extends Entity
{
    private static final long serialVersionUID = 1L;
}
