// Stand-in for the server's CSI API: the AuditPolicyTemplate entity, holding what its setters set.
package oracle.csi;

public class AuditPolicyTemplate extends Entity
{
    private static final long serialVersionUID = 1L;
}
