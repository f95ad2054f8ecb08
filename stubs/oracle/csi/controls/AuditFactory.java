// Stand-in for the server's CSI factory of Audit list filters.
package oracle.csi.controls;

import oracle.csi.filters.AuditPolicyListFilter;
import oracle.csi.filters.AuditPolicyTemplateListFilter;
import oracle.csi.filters.AuditRecordListFilter;
import oracle.csi.filters.AuditTrailListFilter;

public class AuditFactory
{
    private static final AuditFactory s_instance = new AuditFactory();

    public static AuditFactory getInstance()
    {
        return s_instance;
    }

    public AuditPolicyListFilter createAuditPolicyListFilter()
    {
        return ListFilterProxy.create(AuditPolicyListFilter.class);
    }

    public AuditPolicyTemplateListFilter createAuditPolicyTemplateListFilter()
    {
        return ListFilterProxy.create(AuditPolicyTemplateListFilter.class);
    }

    public AuditTrailListFilter createAuditTrailListFilter()
    {
        return ListFilterProxy.create(AuditTrailListFilter.class);
    }

    public AuditRecordListFilter createAuditRecordListFilter()
    {
        return ListFilterProxy.create(AuditRecordListFilter.class);
    }
}
