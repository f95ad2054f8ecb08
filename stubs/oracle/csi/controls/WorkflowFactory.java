// Stand-in for the server's CSI factory of Workflow list filters.
package oracle.csi.controls;

import oracle.csi.filters.WorkflowListFilter;
import oracle.csi.filters.WorkflowSchemaListFilter;
import oracle.csi.filters.WorkflowTemplateListFilter;

public class WorkflowFactory
{
    private static final WorkflowFactory s_instance = new WorkflowFactory();

    public static WorkflowFactory getInstance()
    {
        return s_instance;
    }

    public WorkflowListFilter createWorkflowListFilter()
    {
        return ListFilterProxy.create(WorkflowListFilter.class);
    }

    public WorkflowSchemaListFilter createWorkflowSchemaListFilter()
    {
        return ListFilterProxy.create(WorkflowSchemaListFilter.class);
    }

    public WorkflowTemplateListFilter createWorkflowTemplateListFilter()
    {
        return ListFilterProxy.create(WorkflowTemplateListFilter.class);
    }
}
