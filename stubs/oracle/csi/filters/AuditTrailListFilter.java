// Stand-in for the server's CSI list filter of AuditTrail entities.
package oracle.csi.filters;

import oracle.csi.AuditTrail;

public interface AuditTrailListFilter extends EntityListFilter<AuditTrail>
{
}
