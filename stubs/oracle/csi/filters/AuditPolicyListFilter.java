// Stand-in for the server's CSI list filter of AuditPolicy entities.
package oracle.csi.filters;

import oracle.csi.AuditPolicy;

public interface AuditPolicyListFilter extends EntityListFilter<AuditPolicy>
{
}
