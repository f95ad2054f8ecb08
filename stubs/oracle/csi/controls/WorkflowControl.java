// Stand-in for the server's CSI control WorkflowControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.Workflow;
import oracle.csi.WorkflowHandle;
import oracle.csi.WorkflowSchema;
import oracle.csi.WorkflowTemplate;
import oracle.csi.WorkflowTemplateHandle;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.WorkflowListFilter;
import oracle.csi.filters.WorkflowSchemaListFilter;
import oracle.csi.filters.WorkflowTemplateListFilter;
import oracle.csi.util.DeleteMode;

public interface WorkflowControl
{
    ListResult<Workflow> listWorkflows(WorkflowListFilter filter) throws CsiException;
    ListResult<WorkflowSchema> listWorkflowSchemas(WorkflowSchemaListFilter filter) throws CsiException;
    ListResult<WorkflowTemplate> listWorkflowTemplates(WorkflowTemplateListFilter filter) throws CsiException;
    void deleteWorkflow(WorkflowHandle workflow, DeleteMode mode) throws CsiException;
    void deleteWorkflowTemplate(WorkflowTemplateHandle template, DeleteMode mode) throws CsiException;
}
