// Stand-in for the server's CSI API: the AuditTrail entity, holding what its setters set.
package oracle.csi;

public class AuditTrail extends Entity
{
    private static final long serialVersionUID = 1L;
}
