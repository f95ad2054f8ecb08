// Stand-in for the server's CSI API: the AuditRecord entity, holding what its setters set.
package oracle.csi;

public class AuditRecord extends Entity
{
    private static final long serialVersionUID = 1L;
}
