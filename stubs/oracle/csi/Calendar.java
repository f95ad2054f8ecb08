// Stand-in for the server's CSI API: the Calendar entity, holding what its setters set.
package oracle.csi;

public class Calendar extends Artifact
{
    private static final long serialVersionUID = 1L;

    private String m_calDavResourceName;

    public String getCalDavResourceName()
    {
        return m_calDavResourceName;
    }

    public void setCalDavResourceName(String calDavResourceName)
    {
        m_calDavResourceName = calDavResourceName;
    }
}
