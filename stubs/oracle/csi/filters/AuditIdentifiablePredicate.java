// Stand-in for the server's CSI API: matches the audit record's actor or audited entity.
package oracle.csi.filters;

import oracle.csi.EntityHandle;

public class AuditIdentifiablePredicate extends HandlePredicate
{
    private static final long serialVersionUID = 1L;

    public AuditIdentifiablePredicate(EntityHandle handle)
    {
        super(handle);
    }
}
