// Stand-in for the server's CSI list filter of WorkflowTemplate entities.
package oracle.csi.filters;

import java.util.List;

import oracle.csi.IdentifiableHandle;
import oracle.csi.WorkflowTemplate;

public interface WorkflowTemplateListFilter extends EntityListFilter<WorkflowTemplate>
{
    /** Which templates a list returns: those defined directly in the scope. */
    enum WorkflowTemplateType
    {
        DIRECT_TEMPLATES
    }

    void setTemplateType(WorkflowTemplateType type);

    WorkflowTemplateScopePredicate createScopePredicate(List<IdentifiableHandle> scopes, String templateKey);
}
