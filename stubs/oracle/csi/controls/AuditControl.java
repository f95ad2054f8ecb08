// Stand-in for the server's CSI control AuditControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.AuditPolicy;
import oracle.csi.AuditPolicyTemplate;
import oracle.csi.AuditRecord;
import oracle.csi.AuditTrail;
import oracle.csi.CsiException;
import oracle.csi.filters.AuditPolicyListFilter;
import oracle.csi.filters.AuditPolicyTemplateListFilter;
import oracle.csi.filters.AuditRecordListFilter;
import oracle.csi.filters.AuditTrailListFilter;
import oracle.csi.filters.ListResult;

public interface AuditControl
{
    ListResult<AuditPolicy> listAuditPolicies(AuditPolicyListFilter filter) throws CsiException;
    ListResult<AuditPolicyTemplate> listAuditPolicyTemplates(AuditPolicyTemplateListFilter filter) throws CsiException;
    ListResult<AuditTrail> listAuditTrails(AuditTrailListFilter filter) throws CsiException;
    ListResult<AuditRecord> listAuditRecords(AuditRecordListFilter filter) throws CsiException;
}
