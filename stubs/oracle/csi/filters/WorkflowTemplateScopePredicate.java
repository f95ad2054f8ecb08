// Stand-in for the server's CSI API: matches a workflow template by key within any of the given scopes.
package oracle.csi.filters;

import java.util.List;

import oracle.csi.IdentifiableHandle;

public class WorkflowTemplateScopePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final List<IdentifiableHandle> m_scopes;
    private final String m_templateKey;

    public WorkflowTemplateScopePredicate(List<IdentifiableHandle> scopes, String templateKey)
    {
        m_scopes = scopes;
        m_templateKey = templateKey;
    }

    public List<IdentifiableHandle> getScopes()
    {
        return m_scopes;
    }

    public String getTemplateKey()
    {
        return m_templateKey;
    }
}
