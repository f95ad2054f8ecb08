// Stand-in for the server's CSI list filter of WorkflowSchema entities.
package oracle.csi.filters;

import oracle.csi.WorkflowSchema;

public interface WorkflowSchemaListFilter extends EntityListFilter<WorkflowSchema>
{
}
