// Stand-in for the server's CSI API: the Principal entity, holding what its setters set.
package oracle.csi;

public class Principal extends Entity
{
    private static final long serialVersionUID = 1L;

    private PrincipalType m_principalType;

    public PrincipalType getPrincipalType()
    {
        return m_principalType;
    }

    public void setPrincipalType(PrincipalType principalType)
    {
        m_principalType = principalType;
    }
}
