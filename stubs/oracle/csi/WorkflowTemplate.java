// Stand-in for the server's CSI API: the WorkflowTemplate entity, holding what its setters set.
package oracle.csi;

public class WorkflowTemplate extends Entity
{
    private static final long serialVersionUID = 1L;

    private String m_templateKey;

    public String getTemplateKey()
    {
        return m_templateKey;
    }

    public void setTemplateKey(String templateKey)
    {
        m_templateKey = templateKey;
    }
}
