// Stand-in for the server's CSI control PolicyControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.EventDefinition;
import oracle.csi.Policy;
import oracle.csi.PolicySchema;
import oracle.csi.PolicyTemplate;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.PolicyListFilter;
import oracle.csi.filters.PolicySchemaListFilter;
import oracle.csi.filters.PolicyTemplateListFilter;
import oracle.csi.projections.Projection;

public interface PolicyControl
{
    EventDefinition listEventDefinition(String name, Projection projection) throws CsiException;
    ListResult<Policy> listPolicies(ContainerHandle container, PolicyListFilter filter) throws CsiException;
    ListResult<PolicySchema> listPolicySchemas(PolicySchemaListFilter filter) throws CsiException;
    ListResult<PolicyTemplate> listPolicyTemplates(ContainerHandle container, PolicyTemplateListFilter filter) throws CsiException;
}
