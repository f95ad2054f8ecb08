// Stand-in for the server's CSI list filter of AuditPolicyTemplate entities.
package oracle.csi.filters;

import oracle.csi.AuditPolicyTemplate;

public interface AuditPolicyTemplateListFilter extends EntityListFilter<AuditPolicyTemplate>
{
}
