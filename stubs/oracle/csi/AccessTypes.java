// Stand-in for the server API's oracle.csi.AccessTypes: granted and denied access types.
package oracle.csi;

import java.util.Set;

public class AccessTypes
{
    private final Set<AccessType> m_grant;
    private final Set<AccessType> m_deny;

    public AccessTypes(Set<AccessType> grant, Set<AccessType> deny)
    {
        m_grant = grant;
        m_deny = deny;
    }

    public Set<AccessType> getGrantAccessTypes()
    {
        return m_grant;
    }

    public Set<AccessType> getDenyAccessTypes()
    {
        return m_deny;
    }
}
